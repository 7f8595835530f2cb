/*
 * Replays a TableHeader_qUpN2p8 call with stored text, width, modifier and optional text
 * alignment.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

internal class TableHeaderContent(
  private val text: String,
  private val width: Float,
  private val modifier: Modifier,
  private val align: TextAlign?,
  private val changedFlags: Int,
  private val extraFlags: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): kotlin.Unit {
    // Only the first flags word gets bit 0 set and passes through Updater.updateChangedFlags;
    // extraFlags is passed unchanged.
    LeaderboardGridKt.TableHeader_qUpN2p8(text, width, modifier, align, composer, Updater.updateChangedFlags(changedFlags or 0b1), extraFlags)
    return Unit
  }
}
