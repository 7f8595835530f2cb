/*
 * Replays a call to LeaderboardGridKt.LeaderboardGrid with the meta data, rows, titles, list
 * state, callbacks, slot content, empty and loading switches and empty message captured when it
 * was built.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Row
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData

internal class LeaderboardGridContent(
  private val metaData: LeaderboardMetaData,
  private val showRank: Boolean,
  private val title: String,
  private val rows: List<Row>,
  private val subtitle: String?,
  private val listState: LazyListState,
  private val onRowClick: Function1<*, *>,
  private val onEventClick: Function1<*, *>,
  private val rowContent: Function3<*, *, *, *>,
  private val headerContent: Function3<*, *, *, *>,
  private val showEmptyState: Boolean,
  private val showLoading: Boolean,
  private val emptyMessage: String,
  private val onRetry: Function0<*>,
  private val onReload: Function0<*>,
  private val changedFlags: Int,
  private val changedFlags1: Int,
  private val changedFlags2: Int,
) : Function2<ComposerImpl, Int, Unit> {
  public override fun invoke(composer: ComposerImpl, changed: Int): kotlin.Unit {
    // Of the three stored flag words, the first gets bit 0 set and then passes through
    // Updater.updateChangedFlags, the second only passes through Updater.updateChangedFlags, and
    // the third goes in unchanged; the composer's own changed argument is not used.
    LeaderboardGridKt.LeaderboardGrid(metaData, showRank, title, rows, subtitle, listState, onRowClick, onEventClick, rowContent, headerContent, showEmptyState, showLoading, emptyMessage, onRetry, onReload, composer, Updater.updateChangedFlags(changedFlags or 0b1), Updater.updateChangedFlags(changedFlags1), changedFlags2)
    return Unit
  }
}
