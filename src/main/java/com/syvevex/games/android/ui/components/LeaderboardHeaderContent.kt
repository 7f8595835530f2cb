/*
 * Replays one of two header-row calls with stored text and width.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

internal class LeaderboardHeaderContent(
  private val text: String,
  private val width: Float,
  private val changedFlags: Int,
  private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): Unit {
    // classId 0 draws RankHeader and every other value draws EventNameCell, each given the stored
    // flags with bit 0 set rather than the incoming changed value.
    when (classId) {
      0 -> {
          LeaderboardGridKt.RankHeader(text, width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
      else -> {
          LeaderboardGridKt.EventNameCell(text, width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
    }
  }
}
