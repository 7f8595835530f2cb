/*
 * Replays a header call that needs only a width and stored flags.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

internal class LeaderboardTextHeader(
  private val changedFlags: Int,
  private val width: Float,
  private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): kotlin.Unit {
    // classId 0 draws EventNameHeader and any other value draws ScoreHeader, each given the stored
    // flags with bit 0 set.
    when (classId) {
      0 -> {
          LeaderboardGridKt.EventNameHeader(width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
      else -> {
          LeaderboardGridKt.ScoreHeader(width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
    }
  }
}
