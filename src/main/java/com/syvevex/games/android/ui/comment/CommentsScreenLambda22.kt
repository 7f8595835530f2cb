/*
 * A Composer-and-Int callback holds one of two argument sets and, when invoked, forwards them to
 * one of two composables. The constructor that was called fixes the variant: variant 0 renders the
 * comments Success content and variant 1 renders the watch Content. Both variants share the same
 * untyped slots, so each branch casts every slot back to the type its constructor stored there.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.syvevex.games.android.ui.competitions.watch.Content
import com.syvevex.mobile.consumer.common.data.models.StageWatch.Division
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel

// Shared composable callback: variant 0 renders the comments Success content,
// variant 1 renders the competition watch Content. The captured values share slots.
class CommentsScreenLambda22 private constructor(
    private val variant: Int,
    private val modifierOrScrollState: Any?,
    private val listStateOrSuccess: Any?,
    private val setOrMap: Any?,
    private val modelOrDivision: Any?,
    private val items: List<*>,
    private val onAction: Function1<*, *>,
    private val onSecondAction: Function1<*, *>,
    private val callbackOrScrollState: Any?
) : Function2<Composer, Int, Unit> {

    /**
     * Builds variant 1: the map goes into setOrMap, the Division into modelOrDivision and the
     * second ScrollState into callbackOrScrollState.
     */
    constructor(
        state: ScrollState,
        success: StageWatchViewModel.Success,
        onAction: Function1<*, *>,
        map: Map<*, *>,
        division: Division,
        items: List<*>,
        onSecondAction: Function1<*, *>,
        secondState: ScrollState,
        changed: Int
    ) : this(1, state, success, map, division, items, onAction, onSecondAction, secondState)

    /**
     * Builds variant 0: the third callback is stored in callbackOrScrollState, which variant 1
     * uses for a ScrollState.
     */
    constructor(
        modifier: Modifier,
        listState: LazyListState,
        set: Set<*>,
        model: CommentViewModel,
        items: List<*>,
        onAction: Function1<*, *>,
        onSecondAction: Function1<*, *>,
        onThirdAction: Function1<*, *>,
        changed: Int
    ) : this(0, modifier, listState, set, model, items, onAction, onSecondAction, onThirdAction)

    /**
     * Each branch derives the flags it passes on from its own fixed constant through
     * Updater.updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any variant other than 0 takes the watch branch. The casts in both branches assume the
        // slot layout their constructor wrote.
        when (variant) {
            0 -> {
                val updateChangedFlags = Updater.updateChangedFlags(1769479)
                Success(
                    modifierOrScrollState as Modifier,
                    listStateOrSuccess as LazyListState,
                    setOrMap as Set<*>,
                    modelOrDivision as CommentViewModel,
                    items,
                    onAction,
                    onSecondAction,
                    callbackOrScrollState as Function1<*, *>,
                    composer,
                    updateChangedFlags
                )
            }
            else -> {
                val updateChangedFlags = Updater.updateChangedFlags(1)
                // Content takes onAction third, before the map, which follows the order of this
                // constructor's parameters rather than the order of the slots.
                Content(
                    modifierOrScrollState as ScrollState,
                    listStateOrSuccess as StageWatchViewModel.Success,
                    onAction,
                    setOrMap as Map<*, *>,
                    modelOrDivision as Division,
                    items,
                    onSecondAction,
                    callbackOrScrollState as ScrollState,
                    composer,
                    updateChangedFlags
                )
            }
        }
    }
}
