/*
 * Renders a workout's comment thread in Compose. CommentsScreen owns a CommentViewModel and reads
 * its view state to choose one of four views: error text, an empty message, the comment list or
 * loading placeholders. A reply banner and the input box sit below whichever view is shown.
 * Actions flow down as lambdas: Success binds each row to viewReplies, reply and showReportModal,
 * and CommentBox hands typed text back to saveComment, which posts or replies through the view
 * model. The reply target, the set of expanded threads and the bottom sheet's content live in
 * CommentsScreen, while the scroll position comes from ScrollStateStore.
 */
package com.syvevex.games.android.ui.comment

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.settings.components.EditableTextField
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import kotlin.math.ceil

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommentsScreen(workout: String, showCommentBox: Boolean) {
    // remember keeps one CommentViewModel across recompositions; leaving and re-entering the
    // composition builds a new one, which the DisposableEffect below initializes again.
    val commentsViewModel by remember { mutableStateOf(CommentViewModel()) }
    val commentsViewState = commentsViewModel.viewState.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    val colors = LocalColors.current

    // success and error come from the same state snapshot; the when block below checks error
    // first, so an error hides any comments.
    val commentsData: CommentViewModel.ViewState.Success? = commentsViewState.value.success

    val errorMessage: String? = commentsViewState.value.error

    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    var replyingTo by remember { mutableStateOf<WorkoutComment?>(null) }
    val viewStateStore: ScrollStateStore = koinInject()

    // The list position comes from ScrollStateStore, looked up by this view model and the
    // "comments" key; the same state drives the LazyColumn in Success and the scroll after
    // posting.
    val scrollViewState = viewStateStore.getLazy(commentsViewModel, "comments")
    // Ids of comments whose replies are expanded; showReplies only adds to it, while viewReplies
    // toggles membership.
    var selectedReplies by remember { mutableStateOf<Set<Int?>>(emptySet()) }

    // The screen must be hosted by MainActivity: the cast throws on any other activity or when no
    // activity is present, and onNotLoggedIn needs its showLoginPrompt.
    val activity = LocalActivity.current as MainActivity
    val strings = LocalStrings.current

    val onNotLoggedIn: () -> Unit = {
        activity.showLoginPrompt(strings)
    }

    // Body of the bottom sheet; it starts empty and showReportModal replaces it before each open.
    var contentUnderSheet by remember { mutableStateOf<@Composable () -> Unit>({}) }

    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    val openSheet: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.show()
        }
    }

    val closeSheet: () -> Unit = {
        coroutineScope.launch {
            // Hides only when the sheet isn't already hidden, so a repeated close does not start
            // another hide.
            if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
                modalBottomSheetState.hide()
            }
        }
    }

    val reportComment: (WorkoutComment) -> Unit = { comment ->
        coroutineScope.launch {
            commentsViewModel.reportComment(comment, onNotLoggedIn)
        }
    }

    // Content is swapped first and the sheet opened after, so it animates in with the choices for
    // this comment; report closes the sheet and then sends the report, while cancel only closes
    // it.
    val showReportModal: (WorkoutComment) -> Unit = { comment ->
        contentUnderSheet = {
            ReportCommentSheet(
                onReport = {
                    closeSheet()
                    reportComment(comment)
                },
                onCancel = closeSheet,
            )
        }
        openSheet()
    }

    // Adds without toggling, so a thread that is already open stays open.
    val showReplies: (Int?) -> Unit = { commentId ->
        selectedReplies = selectedReplies + commentId
    }

    // Only an exactly empty string is skipped; text of spaces alone still goes to the view model,
    // and the keyboard is hidden before the coroutine starts.
    val saveComment: (String) -> Unit = saveComment@{ comment ->
        if (comment.isEmpty()) {
            return@saveComment
        }
        softwareKeyboardController?.hide()
        coroutineScope.launch {
            // replyingTo is copied before the suspending call, so the target stays fixed even if
            // the user taps Reply on another comment while the post is in flight.
            val parent = replyingTo
            val parentId = parent?.id
            // A target with a non-null id gets a reply; no target, or a target without an id,
            // makes a new top-level comment.
            if (parentId != null) commentsViewModel.replyComment(parentId, comment) else commentsViewModel.postComment(comment)
            replyingTo = null
            // After a reply the parent's thread is expanded so the reply shows. After a top-level
            // post the list scrolls to its first item, but commentsData is the value from the
            // composition that built this lambda, so there is no scroll if the list hadn't loaded
            // then.
            if (parent != null) {
                showReplies(parent.id)
            } else if (commentsData != null) {
                scrollViewState.animateScrollToItem(0)
            }
        }
    }

    val reply: (WorkoutComment) -> Unit = { replyingTo = it }

    val viewReplies: (WorkoutComment) -> Unit = { comment ->
        selectedReplies =
            if (selectedReplies.contains(comment.id)) {
                selectedReplies - comment.id
            } else {
                // The analytics event fires only when a thread is opened, not when it is
                // collapsed.
                commentsViewModel.trackEvent(AnalyticsEvent("Reply Viewed", mapOf("comment_id" to comment.id.toString()), false))
                selectedReplies + comment.id
            }
    }

    // Loads the workout's comments when the screen enters the composition
    DisposableEffect(Unit) {
        // Keyed on Unit, the load runs once per entry into the composition; a new workout argument
        // while the screen stays composed does not reload.
        coroutineScope.launch {
            commentsViewModel.initialize(workout)
        }

        // Nothing is released here; the launched load belongs to coroutineScope, which Compose
        // cancels when the screen leaves the composition.
        onDispose { }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            contentUnderSheet()
        },
        modifier = Modifier.fillMaxSize(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp, bottomStart = 0.dp, bottomEnd = 0.dp),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Branch order: error beats data, an empty success shows the empty message, a
            // non-empty success shows the list, and no success with no error means still loading.
            when {
                errorMessage != null -> {
                    CFText(text = errorMessage, style = Typography.Body.S(colors.grey7))
                }

                commentsData != null && commentsData.comments.isEmpty() -> {
                    // The empty message takes the room of the list, so the comment box stays at the bottom.
                    Box(Modifier.weight(1f)) { CommentEmpty() }
                }

                commentsData != null -> {
                    Success(
                        modifier = Modifier.weight(1f),
                        state = scrollViewState,
                        selectedReplies = selectedReplies,
                        viewModel = commentsViewModel,
                        comments = commentsData.comments,
                        viewReplies = viewReplies,
                        reply = reply,
                        showReportModal = showReportModal,
                    )
                }

                else -> {
                    CommentsLoading()
                }
            }

            // The banner shows only while a reply target is set; its close action clears the
            // target, so the next send posts a top-level comment.
            replyingTo?.let {
                ReplyBox(it) { replyingTo = null }
            }
            // The input shows in every state, so the first comment can be written too;
            // showCommentBox only asks for the focus when it first shows.
            CommentBox(showCommentBox, saveComment)
        }
    }
}

@Composable
fun CommentsLoading() {
    // decorView.height is in pixels and is 0 before the window has been laid out.
    val activity = LocalActivity.current as Activity
    val screenHeight = activity.window.decorView.height
    val headerHeight = 100
    val commentHeight = 141
    // Enough placeholders to fill the screen below the header: for a 1920-pixel window, (1920 −
    // 100) / 141 ≈ 12.9, rounded up to 13. At height 0, −100 / 141 ≈ −0.71 rounds up to 0, so
    // nothing is drawn.
    val commentCount = ceil((screenHeight - headerHeight) / commentHeight.toFloat()).toInt()

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalSpacer(1.dp)

        repeat(commentCount) {
            // Dividers go only between placeholders, so 13 placeholders get 12 dividers.
            if (it > 0) {
                Divider()
            }

            CommentPlaceholder()
        }
    }
}

@Composable
fun Divider() {
    val colors = LocalColors.current
    // A 1dp spacer filled with grey300 serves as a full-width rule.
    VerticalSpacer(1.dp, Modifier.fillMaxWidth().background(colors.grey300))
}

@Composable
fun Success(
    modifier: Modifier,
    state: LazyListState,
    selectedReplies: Set<Int?>,
    viewModel: CommentViewModel,
    comments: List<WorkoutComment>,
    viewReplies: (WorkoutComment) -> Unit,
    reply: (WorkoutComment) -> Unit,
    showReportModal: (WorkoutComment) -> Unit,
) {
    LazyColumn(
        state = state,
        modifier = modifier,
    ) {
        // Each row gets closures bound to its own comment, while showReportModal is passed through
        // unbound and receives the comment from Comment.
        items(comments) { comment ->
            Comment(
                comment,
                viewModel,
                selectedReplies.contains(comment.id),
                { viewReplies(comment) },
                { reply(comment) },
                showReportModal,
            )
        }
    }
}

@Composable
fun CommentBox(isNewPost: Boolean, saveComment: (String) -> Unit) {
    val strings = LocalStrings.current

    val focusRequester = remember { FocusRequester() }

    // rememberSaveable keeps the draft text across configuration changes such as rotation.
    var newComment by rememberSaveable { mutableStateOf("") }

    // A 72dp row less 12dp padding at top and bottom leaves 48dp, the height of both the text
    // field and the send icon.
    val commentBoxHeight = 72
    val textboxHeight = 48

    val sendBoxHeight = textboxHeight
    val commentBoxHeightState = remember { mutableStateOf(commentBoxHeight.dp) }
    val textboxHeightState = remember { mutableStateOf(textboxHeight.dp) }

    // Focus is requested once, on first composition and only when isNewPost is true; later changes
    // to isNewPost don't request it again.
    LaunchedEffect(Unit) {
        if (isNewPost) {
            focusRequester.requestFocus()
        }
    }

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(commentBoxHeightState.value)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            EditableTextField(
                placeholder = strings.get(LocalizedStringKey.COMMENTS_ADD_COMMENT),
                value = newComment,
                height = textboxHeightState.value,
                false,
                lines = 3,
                editable = false,
                onValueChange = { newComment = it },
                focusRequester = focusRequester,
                false,
                KeyboardOptions.Default,
                false,
            )
        }
        // With weights 1 and 0.15 the text field takes about 87% of the width left and the send
        // box about 13%, which also asks for a 48dp square with 8dp start padding.
        Box(
            modifier =
                Modifier
                    .weight(0.15f)
                    .size(sendBoxHeight.dp)
                    .padding(start = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_send),
                contentDescription = "",
                modifier =
                    Modifier
                        .size(sendBoxHeight.dp)
                        .clickable {
                            // The draft is cleared right after being handed over, whether or not
                            // saveComment posts it, and before any post finishes, since
                            // saveComment only launches a coroutine; both heights then return to
                            // their starting values.
                            saveComment(newComment)
                            newComment = ""
                            commentBoxHeightState.value = commentBoxHeight.dp
                            textboxHeightState.value = textboxHeight.dp
                        },
            )
        }
    }
}

@Composable
fun Header(workoutName: String) {
    val colors = LocalColors.current
    // The workout name sits on a black bar with 12dp vertical and 16dp horizontal padding.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(colors.primaryCrossFitBlack)
                .padding(vertical = 12.dp)
                .padding(horizontal = 16.dp)
                .background(colors.primaryCrossFitBlack),
        contentAlignment = Alignment.TopStart,
    ) {
        CFText(text = workoutName, style = Typography.Header.S(colors.white))
    }
}

@Composable
fun ReplyBox(
    replyingTo: WorkoutComment,
    clear: () -> Unit,
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    val replyBoxHeight = 40
    Row(
        modifier =
            Modifier
                .height(replyBoxHeight.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CFText(
                text = strings.get(LocalizedStringKey.COMMENTS_REPLY_TO),
                style = Typography.Body.S(colors.grey7),
            )

            HorizontalSpacer(5.dp)

            // When the commenter or the name is null, the label stands alone.
            replyingTo.commenter?.name?.let {
                CFText(
                    text = it,
                    style = Typography.Body.SBold(colors.primaryCrossFitBlack),
                )
            }
        }
        // Padding comes before clickable, so the 10dp start gap is outside the tap area; a tap on
        // the close icon calls clear.
        Row(
            modifier =
                Modifier
                    .padding(start = 10.dp)
                    .clickable {
                        clear()
                    },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "",
                modifier = Modifier.size(10.dp),
            )
        }
    }
}
