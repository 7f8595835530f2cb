/*
 * Replays one of two per-row calls with a stored row and callback.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import com.syvevex.games.android.ui.games.athletes.AthletesLandingScreenKt
import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Row

internal class LeaderboardRowContent(
  private val row: Row,
  private val callback: Function1<*, *>,
  private val changedFlags: Int,
  private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): Unit {
    // classId 0 draws LeaderboardExpansion from LeaderboardGridKt and any other value draws
    // TopAthletesItem from AthletesLandingScreenKt; both receive the stored flags with bit 0 set,
    // and the incoming changed value is ignored.
    when (classId) {
      0 -> {
        LeaderboardGridKt.LeaderboardExpansion(row, callback, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
      else -> {
        AthletesLandingScreenKt.TopAthletesItem(row, callback, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
    }
  }
}
