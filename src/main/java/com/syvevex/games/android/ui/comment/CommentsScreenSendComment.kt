/*
 * Sends a new comment or a reply through the view model, then clears the reply target and logs a
 * "Comment Added" analytics event.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel

private suspend fun sendComment(isReply: Boolean,
                        openViewReply: (id: Int) -> Unit,
                        text: String,
                        showFailedToast: () -> Unit,
                        workout: String, commentToReply: MutableState<WorkoutComment?>, viewModel: State<CommentViewModel>, success: CommentViewModel.ViewState.Success?, scrollState: LazyListState) {
    // id is the new comment's id. It is null when the call returns none or when a reply has no
    // target comment.
    val id = when {
        isReply -> {
            commentToReply.value?.id?.let { id ->
                openViewReply(id)

                // After a reply, this scrolls to an index found by counting each earlier top-level
                // comment as 1 + replyCount items. For example, replyCounts 2 and 0 before a
                // target with 3 replies give 3 + 1 + 3 = 7. If the target is not found, there is
                // no scroll.
                viewModel.value.replyComment(id, text).also { r ->
                    success?.comments?.let { comments ->
                        var count = 0

                        var newCount: Int? = null
                        for (comment in comments) {
                            if (comment.id == id) {
                                newCount = (count + comment.replyCount)
                                break
                            } else {
                                count += comment.replyCount + 1
                            }
                        }

                        newCount?.let { scrollState.scrollToItem(it) }
                    }
                }
            }
        }

        else -> viewModel.value.postComment(text)
    }

    if (id == null) {
        showFailedToast()
    }

    // The parent commenter must be read before commentToReply is cleared below.
    val parenUserId = if (isReply) {
        commentToReply.value?.commenter?.userId
    } else null

    // reset is reply
    commentToReply.value = null

    // The event is logged even when sending failed; comment_id is then left out.
    viewModel.value.trackEvent(
        AnalyticsEvent("Comment Added", mutableMapOf<String, String>().apply {
            put("workout_category", "WOD")
            put("workout_name", workout)
            put("comment_type", if(isReply) "reply" else "post")

            parenUserId?.let { put("parent_commenter_cfid", it.toString()) }
            id?.let { put("comment_id", it.toString()) }
        }, isScreenView = false))
}
