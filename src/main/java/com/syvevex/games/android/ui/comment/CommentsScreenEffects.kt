/*
 * Suspending helpers that cast an untyped Compose State value to a bottom-sheet state or comment
 * view model, then hide, show or reload it; any other type makes the cast throw.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State

import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel

internal suspend inline fun hideCommentSheet(state: State<Any?>) {
    (state.value as ModalBottomSheetState).hide()
}

internal suspend inline fun showCommentSheet(state: State<Any?>) {
    (state.value as ModalBottomSheetState).show()
}

internal suspend inline fun loadCommentData(state: State<Any?>) {
    (state.value as CommentViewModel).loadData(true)
}
