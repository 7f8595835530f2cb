/*
 * Renders the comments screen from the state passed in at construction: a header, then a loading
 * indicator, an error view with retry, or the comment list with a reply preview and input box.
 * Calling the instance inside a composition reads the MutableState holders (viewState, viewModel,
 * openedSet, commentToReply), so changes to them recompose the screen, while error, success and
 * shouldFocus stay fixed for the instance. Callbacks for replying, toggling replies, reporting and
 * sending go straight down to the child composables. The only state written here is
 * commentToReply, when the reply preview is cleared.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import coil.util.CommentEmpty

import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel

import io.ktor.http.ErrorView

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything one screen composition needs. Keeping the MutableState holders unread until
 * invoke lets Compose track those reads.
 */
internal class CommentsScreen3(private val colors: Colors, private val error: String?,
                               private val scope: CoroutineScope,
                               private val success: CommentViewModel.ViewState.Success?,
                               private val viewState: MutableState<CommentViewModel.ViewState>,
                               private val viewModel: MutableState<CommentViewModel>,
                               private val scrollState: LazyListState,
                               private val onReplyClicked: (comment: WorkoutComment) -> Unit,
                               private val viewReplyToggle: (id: Int) -> Unit,
                               private val onReportTriggerClicked: (comment: WorkoutComment) -> Unit,
                               private val openedSet: MutableState<Set<Int>>,
                               private val shouldFocus: Boolean,
                               private val onSendClicked: (String) -> Unit,
                               private val commentToReply: MutableState<WorkoutComment?>) {
    @Composable operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.grey100, RectangleShape),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // header
                Header(viewState.value.title)

                // Branch order sets priority: loading wins over an error, and the list shows only
                // when neither applies. If success is also null, only the header is drawn.
                when {
                    viewState.value.loading -> {
                        // loading
                        CommentsLoading()
                    }

                    // error
                    error != null -> {
                        // Retry reloads comments through the current view model. Keying remember
                        // on scope reuses one lambda across recompositions until the scope
                        // changes.
                        ErrorView(error, remember(scope) {
                            { viewModel.value.getComments(coroutineScope = scope) }
                        })
                    }

                    else -> {
                        // comments list
                        success?.let { successInner ->
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // This column has weight 1f, so it takes all the height left over
                                // and keeps the input column below at the bottom. An empty list
                                // shows the empty-state view instead.
                                when {
                                    // show empty message if no comments
                                    successInner.comments.isEmpty() -> {
                                        CommentEmpty()
                                    }

                                    else -> {
                                        // Reading openedSet.value here, the set of ids whose
                                        // replies are expanded, recomposes the list whenever the
                                        // set is replaced.
                                        Success(
                                            modifier = Modifier.padding(horizontal = 16.dp),

                                            lazyListState = scrollState,
                                            openedSet = openedSet.value,
                                            viewModel = viewModel.value,
                                            commentList = successInner.comments,

                                            onReplyClicked = onReplyClicked,
                                            viewReplyToggle = viewReplyToggle,
                                            onReportTriggerClicked = onReportTriggerClicked,
                                        )
                                    }
                                }
                            }

                            // reply preview and comment input
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .shadow(0.5.dp)
                                    .background(colors.white, RectangleShape),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The reply preview and its divider appear only while a comment is
                                // chosen as the reply target.
                                commentToReply.value?.let {
                                    ReplyBox(
                                        comment = it,
                                        onClearReplyClicked = remember {
                                            {
                                                // Writing null to the shared holder hides this
                                                // preview on the next recomposition. A keyless
                                                // remember is enough because the lambda reads the
                                                // holder, not a captured value.
                                                commentToReply.value = null
                                            }
                                        }
                                    )

                                    Divider()
                                }

                                // Whenever success is present, the input box shows below the list,
                                // with or without a reply target.
                                CommentBox(shouldFocus = shouldFocus,

                                    onSendClicked = onSendClicked)
                            }
                        }
                    }
                }
            }
        }
    }
}
