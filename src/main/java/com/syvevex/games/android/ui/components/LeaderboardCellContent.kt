/*
 * Replays either a score cell or a rank cell call with stored text, value and width.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

internal class LeaderboardCellContent(
  private val text: String,
  private val value: Long,
  private val width: Float,
  private val changedFlags: Int,
  private val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): kotlin.Unit {
    // classId 0 draws ScoreCell_FNF3uiM and any other value draws RankCell_FNF3uiM; both get the
    // stored flags with bit 0 set, not the incoming changed value.
    when (classId) {
      0 -> {
          LeaderboardGridKt.ScoreCell_FNF3uiM(text, value, width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
      else -> {
          LeaderboardGridKt.RankCell_FNF3uiM(text, value, width, composer, Updater.updateChangedFlags(changedFlags or 0b1))
        return Unit
      }
    }
  }
}
