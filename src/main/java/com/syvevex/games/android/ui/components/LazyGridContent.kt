/*
 * Builds the entries of a lazy list from a view state: a caller-supplied block first, then exactly
 * one of a title item, one of two fixed message items, or one item per row, then a second
 * caller-supplied block.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl

import coil.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import coil.util.ContinuationCallback

import com.syvevex.games.android.ui.competitions.my_stage.sections.`RankingSectionKt$RankingSection$3$1`
import com.syvevex.games.android.ui.util.Colors

// Fills the grid's lazy column: optional leading sections, then a single message item or one item per row.
internal class LazyGridContent(
  private val beforeContent: Function1<LazyListIntervalContent, Unit>?,
  private val afterContent: Function1<LazyListIntervalContent, Unit>?,
  private val viewState: ViewState,
  private val title: String?,
  private val showEmpty: Boolean,
  private val onFirstClick: Function0<Unit>,
  private val onSecondClick: Function0<Unit>,
  private val colors: Colors,
) : Function1<LazyListIntervalContent, Unit> {
  /**
   * The leading section is added first and the trailing section last, so they stay above and below
   * the title, message or rows in every state.
   */
  public operator override fun invoke(listContent: LazyListIntervalContent): Unit {
    beforeContent?.invoke(listContent)
    // Rows are read once, so every branch below sees the same list.
    val rows = viewState.rows
    // A non-null title wins over everything else: with a title set and ten rows, only the title
    // item is emitted and no row items appear.
    if (title != null) {
      listContent.item(key = null, contentType = null, content = ComposableLambdaImpl(`LeaderboardGridKt$LazyGrid$2$1$1`(title, onFirstClick, onSecondClick, 0), true, 1395525494))
      afterContent?.invoke(listContent)
      return Unit
    }
    // Empty rows give one of two fixed items: this one when showEmpty is true, the next branch's
    // when it is false.
    if (showEmpty && rows.isEmpty()) {
      listContent.item(key = null, contentType = null, content = `ComposableSingletons$LeaderboardGridKt`.`_lambda$_1643294931`)
      afterContent?.invoke(listContent)
      return Unit
    }
    if (rows.isEmpty()) {
      listContent.item(key = null, contentType = null, content = `ComposableSingletons$LeaderboardGridKt`.`lambda$503271534`)
      afterContent?.invoke(listContent)
      return Unit
    }
    val rowKey = `AsyncImagePainter$$ExternalSyntheticLambda0`(19)
    val size = rows.size
    val itemKey = ContinuationCallback(5, rowKey, rows)
    val itemContentType = `LeaderboardGridKt$LazyGrid$lambda$12$lambda$11$$inlined$items$default$3`(rows, 0)
    val itemContent = `RankingSectionKt$RankingSection$3$1`(rows, viewState, colors, 2)
    // items is given rows.size, so it asks for indexes 0 until size; the key, content-type and
    // content lambdas each hold rows to resolve an index.
    listContent.items(size, itemKey, itemContentType, ComposableLambdaImpl(itemContent, true, 802480018))
    afterContent?.invoke(listContent)
    return Unit
  }
}
