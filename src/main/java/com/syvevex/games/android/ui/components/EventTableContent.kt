/*
 * Replays a call to LeaderboardGridKt.EventTableExpansion with the count, click callbacks, header,
 * modifier, expansion state, toggle callback and three widths captured when it was built, so it
 * can be invoked again later with a new composer.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

internal class EventTableContent(
  private val count: Int,
  private val onEventClick: Function1<*, *>,
  private val onRankClick: Function1<*, *>,
  private val onScoreClick: Function1<*, *>,
  private val onNameClick: Function1<*, *>,
  private val header: ComposableLambdaImpl,
  private val modifier: Modifier,
  private val expanded: Boolean,
  private val onToggle: Function0<*>,
  private val widthA: Float,
  private val widthB: Float,
  private val widthC: Float,
  private val changedFlags: Int,
  private val changedFlags1: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): kotlin.Unit {
    // The incoming changed argument is ignored; the first stored flags word gets bit 0 set before
    // Updater.updateChangedFlags, and the second word is passed as is.
    LeaderboardGridKt.EventTableExpansion(count, onEventClick, onRankClick, onScoreClick, onNameClick, header, modifier, expanded, onToggle, widthA, widthB, widthC, composer, Updater.updateChangedFlags(changedFlags or 0b1), changedFlags1)
    return Unit
  }
}
