/*
 * Jetpack Compose building blocks for a workout's comment list: an empty state, loading
 * placeholders, a comment with its replies, and a sheet that confirms a report. CommentEmpty
 * stacks two CommentPlaceholder outlines, and each outline is built from AvatarPlaceholder and
 * ContentPlaceholder bars. Comment draws the comment and, while open, each reply through the
 * private CommentRow. Colours and localized strings come from the LocalColors and LocalStrings
 * composition locals. No state is kept here: whether a thread is open, and what reply, report and
 * cancel do, come from the caller's flag and callbacks.
 */
package com.syvevex.games.android.ui.comment

import android.text.format.DateUtils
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel

/**
 * Shown when a workout has no comments yet: two faded comment shapes over the title and detail
 * text.
 */
@Composable
fun CommentEmpty() {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 160.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 320 by 113 dp frame is shifted 11 dp left and holds two overlapping outlines. Each
        // outline's bubble is 12+13+8+13+12 = 58 dp tall, so the one pushed 42 dp down ends at 100
        // dp, inside the frame.
        Box(
            modifier = Modifier
                .width(320.dp)
                .height(113.dp)
                .offset(x = (-11).dp),
        ) {
            // This outline is composed first, so in the Box the unshifted outline drawn after it
            // sits on top of it.
            Box(modifier = Modifier.offset(23.dp, 42.dp)) {
                CommentPlaceholder()
            }
            CommentPlaceholder()
        }
        // The texts are capped at 280 dp and centred, so long translations wrap under the shapes
        // instead of spanning the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CFText(
                strings.get(LocalizedStringKey.COMMENTS_EMPTY_TITLE),
                Typography.Body.MBold(colors.primaryCrossFitBlack),
                Modifier.width(280.dp),
                textAlign = TextAlign.Center,
            )
            CFText(
                strings.get(LocalizedStringKey.COMMENTS_EMPTY_DETAIL),
                Typography.Body.M(colors.grey7),
                Modifier.width(280.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The outline of one comment, an avatar and a bubble with two text lines, used while comments load.
 */
@Composable
fun CommentPlaceholder() {
    val colors = LocalColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AvatarPlaceholder()
        // The shadow comes before the clip so the clip does not cut it away. The background is
        // applied before the padding, so the 12 dp inset is painted white as well.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(11.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(colors.white, RectangleShape)
                .padding(12.dp)
                .background(colors.white, RectangleShape),
        ) {
            // Two bars of unequal width, 255 and 198 dp, read as two lines of text, with an 8 dp
            // line gap.
            ContentPlaceholder(colors.grey100, 255.dp, 13.dp)
            VerticalSpacer(8.dp)
            ContentPlaceholder(colors.grey100, 198.dp, 13.dp)
        }
    }
}

/**
 * A 32 dp white tile with 8 dp corners and a centred person icon. It has the same size and corners
 * as the loaded picture in CommentRow, so a row keeps its layout whether or not the commenter has
 * a picture.
 */
@Composable
fun AvatarPlaceholder() {
    val colors = LocalColors.current
    Column(
        modifier = Modifier
            .size(32.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colors.white, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.ic_person), "", Modifier.width(13.dp).height(14.dp))
    }
}

/**
 * A grey bar standing in for a line of text.
 */
@Composable
fun ContentPlaceholder(color: Color, width: Dp, height: Dp) {
    // The clip comes before the background, so the grey fill takes the 2 dp rounded corners.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(2.dp))
            .background(color, RectangleShape),
    )
}

/**
 * One comment: the commenter's picture, name, text and age, with reply and report actions, and its
 * replies below it while [isOpen].
 */
@Composable
fun Comment(
    comment: WorkoutComment,
    viewModel: CommentViewModel,
    isOpen: Boolean,
    onViewReplies: () -> Unit,
    onReply: () -> Unit,
    onReport: (WorkoutComment) -> Unit,
) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // The report lambda captures this comment, so the caller learns which comment was
        // reported; replies below do the same with themselves.
        CommentRow(comment, onReply) { onReport(comment) }
        // The toggle shows only when there are replies; replyCount is both the format argument and
        // the gate. With 2 replies and isOpen false, it reads the view-replies string filled with
        // 2.
        if (comment.replyCount > 0) {
            VerticalSpacer(8.dp)
            // The 40 dp start padding is the 32 dp avatar plus the 8 dp row spacing, so the toggle
            // lines up with the bubble's left edge.
            CFText(
                stringResource(
                    if (isOpen) R.string.home_comment_hide_replies else R.string.home_comment_view_replies,
                    comment.replyCount,
                ),
                Typography.Body.SBold(colors.cfBlue1),
                Modifier
                    .padding(start = 40.dp)
                    .clickable(onClick = onViewReplies),
            )
        }
        if (isOpen) {
            // Only elements of replies that are WorkoutComment are drawn; anything else in the
            // list is skipped. Every reply gets the same onReply as its parent, so the caller
            // decides which thread a reply to a reply joins.
            comment.replies.filterIsInstance<WorkoutComment>().forEach { reply ->
                VerticalSpacer(12.dp)
                // This indent uses the same 40 dp as the toggle, so a reply's avatar sits under
                // its parent's bubble.
                Box(modifier = Modifier.padding(start = 40.dp)) {
                    CommentRow(reply, onReply) { onReport(reply) }
                }
            }
        }
    }
}

/**
 * One comment's layout, shared by top-level comments and replies: the avatar, a white bubble
 * holding the name and text, and a line below it with the age, Reply and Report.
 */
@Composable
private fun CommentRow(comment: WorkoutComment, onReply: () -> Unit, onReport: () -> Unit) {
    val colors = LocalColors.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        val picture = comment.commenter?.profileImageUrl
        // A missing commenter, a null URL or an empty URL all fall back to the avatar placeholder,
        // so AsyncImage is never handed an empty model.
        if (picture.isNullOrEmpty()) {
            AvatarPlaceholder()
        } else {
            // Crop fills the 32 dp square without distortion, and the 8 dp clip matches the
            // placeholder's corners.
            AsyncImage(
                model = picture,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.white, RectangleShape)
                    .padding(12.dp),
            ) {
                // The name is optional, and its 4 dp spacer is added only with it, so a nameless
                // bubble starts directly with the text.
                comment.commenter?.name?.let {
                    CFText(it, Typography.Body.SBold(colors.primaryCrossFitBlack))
                    VerticalSpacer(4.dp)
                }
                // Posted text carries line breaks as HTML.
                CFText(
                    HtmlCompat.fromHtml(comment.text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                    Typography.Body.M(colors.primaryCrossFitBlack),
                )
            }
            VerticalSpacer(6.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // created is passed as milliseconds to DateUtils, which phrases it relative to the
                // current time, for example a comment made two hours earlier as "2 hours ago".
                CFText(
                    DateUtils.getRelativeTimeSpanString(comment.created).toString(),
                    Typography.Body.S(colors.grey7),
                )
                HorizontalSpacer(16.dp)
                CFText(
                    stringResource(R.string.home_comment_reply),
                    Typography.Body.SBold(colors.grey7),
                    Modifier.clickable(onClick = onReply),
                )
                HorizontalSpacer(16.dp)
                CFText(
                    stringResource(R.string.home_comment_report),
                    Typography.Body.SBold(colors.grey7),
                    Modifier.clickable(onClick = onReport),
                )
            }
        }
    }
}

/**
 * Bottom sheet that asks whether to report a comment.
 */
@Composable
fun ReportCommentSheet(onReport: () -> Unit, onCancel: () -> Unit) {
    // A confirmation sheet: a title, a red report line and a cancel line. Both action lines fill
    // the width, so tapping anywhere across the row triggers them. Report reuses the row's Report
    // string; Cancel comes from the shared localized strings.
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        CFText(stringResource(R.string.home_comment_report_title), Typography.Body.MBold(colors.primaryCrossFitBlack))
        CFText(
            stringResource(R.string.home_comment_report),
            Typography.Body.M(colors.red),
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onReport),
        )
        CFText(
            strings.get(LocalizedStringKey.GENERAL_CANCEL),
            Typography.Body.M(colors.primaryCrossFitBlack),
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onCancel),
        )
    }
}
