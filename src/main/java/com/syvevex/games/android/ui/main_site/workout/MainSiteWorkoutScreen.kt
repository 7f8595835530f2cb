/*
 * Renders a workout-of-the-day page in Compose from a MainSiteWorkoutViewModel.
 * MainSiteWorkoutScreen collects the model's view and interactive state, starts a load when it
 * enters composition and calls cleanup when it leaves, then shows a loading, error or success
 * layout. The success layout puts a one-item scrolling list holding the workout HTML in a web view
 * beneath a gradient pinned to the bottom that carries the save, share and comment buttons. Link
 * taps inside the HTML go to the comments route, to the deep link handler, or to a custom tab.
 */
package com.syvevex.games.android.ui.main_site.workout

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.ErrorView
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.LoadingView
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.links.LinkHelper
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel.ViewState
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Height shared by the round save and share buttons, the comment pill and the row that holds them.
 */
val SOCIAL_HEIGHT = 48.dp
/**
 * Used both as the height of the bottom overlay and as the height of the spacer that ends Bottom,
 * so the last lines of text can scroll up above the overlay.
 */
val GRADIENT_HEIGHT = 119.dp

/**
 * Builds the click callbacks once per key change and passes them down, so children get stable
 * lambda references across recompositions.
 */
@Composable
fun Success(
    model: MainSiteWorkoutViewModel,
    state: ViewState.Success,
    interactiveState: MainSiteWorkoutViewModel.InteractiveState,
    commentSummary: WorkoutCommentSummary?
) {
    val routerManager = koinInject<RouterManager>()
    val store = koinInject<ScrollStateStore>()

    val workoutName = state.workoutName
    val shareURL = state.header.shareURL
    // The screen must be hosted in MainActivity, because the cast throws otherwise; onShare and
    // launchCustomTab are called on it.
    val activity = LocalActivity.current as MainActivity
    val colors = LocalColors.current
    val scope = rememberCoroutineScope()
    // Recreated only when the router or workout name changes, so navigation always targets the
    // workout currently shown.
    val onCommentClicked: () -> Unit = remember(routerManager, workoutName) {
        { routerManager.navigateToComments(workoutName) }
    }
    val onSaveClicked: () -> Unit = remember(model) {
        { model.updateBookmark() }
    }
    // Without a share address there is nothing to share.
    val onShareClicked: () -> Unit = remember(shareURL, activity) {
        { shareURL?.let { activity.onShare(it) } }
    }

    // The list state comes from ScrollStateStore with the model and a fixed key instead of a local
    // rememberLazyListState.
    val scrollState = store.getLazy(model, "main_site_workout_scroll")
    // The Scaffold's content padding is ignored, so the content fills the whole area.
    Scaffold { _ ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .testTag("wodContent")
                .semantics(mergeDescendants = false) {},
        ) {
            // The whole page is a single item, so the list scrolls the web view and the trailing
            // spacer as one block.
            LazyColumn(
                state = scrollState,
                modifier = Modifier.fillMaxWidth(),
                content = {
                    item { Bottom(state, model, onCommentClicked) }
                },
            )

            // Fades the content out behind the social buttons
            Column(
                modifier = Modifier
                    .height(GRADIENT_HEIGHT)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                colors.white.copy(alpha = 0f),
                                colors.white.copy(alpha = 1f),
                            )
                        )
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The save button is drawn filled exactly when the interactive state holds a
                // workout.
                SocialSection(
                    commentSummary,
                    interactiveState.workout != null,
                    onSaveClicked,
                    onShareClicked,
                    onCommentClicked
                )
                // Lifts the buttons 17dp off the bottom edge, inside the gradient.
                VerticalSpacer(17.dp)
            }
        }
    }
}

@Composable
fun MainSiteWorkoutScreen(model: MainSiteWorkoutViewModel) {
    // Each new emission from either flow recomposes the screen.
    val viewState by model.viewState.collectAsState()
    val interactiveState by model.interactiveState.collectAsState()

    // Keyed on Unit, so the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.load()
    }
    // The view model cleans up when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            model.cleanup()
        }
    }
    // The checks run in order: loading wins over an error, and an error wins over content. When
    // none of the three holds, the box stays empty.
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        val content = viewState.success
        val error = viewState.error
        if (viewState.loading) {
            LoadingView()
        }
        else if (error != null) {
            // Retry reruns the same load that LaunchedEffect started.
            val callback: () -> Unit = remember(model) {
                { model.load() }
            }
            ErrorView(error, callback)
        }
        else if (content != null) {
            Success(model, content, interactiveState, viewState.commentSummary)
        }
    }
}

@Composable
fun ButtonIcon(@DrawableRes iconRes: Int, filled: Boolean, onClick: (() -> Unit)) {
    val colors = LocalColors.current
    // A filled button is black with a white icon, and an unfilled one is grey100 with a black
    // icon.
    val background = if (filled) colors.black else colors.grey100
    val iconFill = if (filled) colors.white else colors.black
    // At 48dp, a 24dp corner radius gives the same circle as the background and border, so taps
    // and ripples stay within the round shape.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .background(background, CircleShape)
            .clip(RoundedCornerShape(24.dp))
            .border(BorderStroke(1.dp, colors.grey300), CircleShape)
            .size(SOCIAL_HEIGHT)
            .clickable(onClick = onClick)
    ) {
        Image(
            modifier = Modifier.size(16.dp),
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = iconFill),
        )
    }
}

@Composable
fun CommentIcon(commentCount: Int, colorFilter: Color, onClick: () -> Unit) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    val comments = strings[LocalizedStringKey.COMMENTS_POST_SCORE]

    // Height is applied before the padding, so the 30dp horizontal inset sits inside the 48dp
    // pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.cfBlue1, RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .clickable(onClick = onClick)
            .height(SOCIAL_HEIGHT)
            .padding(horizontal = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        CFText(text = comments, style = Typography.Overline.S(color = colorFilter))
        HorizontalSpacer(16.dp)
        CommentCountWithIcon(commentCount, colorFilter)
    }
}

@Composable
fun CommentCountWithIcon(commentCount: Int, colorFilter: Color) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_comment),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorFilter, BlendMode.SrcIn),
        )

        // A count of zero shows the icon with no number. SocialSection passes zero when no summary
        // is loaded.
        if (commentCount > 0) {
            CFText(
                text = "$commentCount",
                style = Typography.Overline.XS(color = colorFilter)
            )
        }
    }
}

@Composable
fun WOD(
    modifier: Modifier,
    html: String,
    model: MainSiteWorkoutViewModel,
    onCommentButtonClick: () -> Unit
) {
    val activity = LocalActivity.current as MainActivity
    val linkHelper = koinInject<LinkHelper>()

    // The fragment is placed as-is inside a full document that sets the viewport, loads the Inter
    // font from app assets, and fixes the text and link colours.
    InlineCMSWebView(
        "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, shrink-to-fit=no'><style>@font-face {\n    font-family: 'Inter';\n    src: url(\"file:///android_asset/fonts/inter_regular.ttf\") format('truetype');\n}\n\nbody { font-size: 16px; font-family: 'Inter'; color: #1A1A1A; }\na { color: #075DC6; }</style></head><body>$html</body></html>",
        modifier = modifier,
        client = object : WebViewClient() {
            // Returning true tells the WebView not to load the URL itself. Every path below
            // returns true.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                // The model's date is formatted with the pattern yyMMdd. Any URL that contains
                // that stamp followed by #comments opens the in-app comments route.
                val currentDay = model.dateTime.date.format("yyMMdd")
                if (url.contains("$currentDay#comments")) {
                    onCommentButtonClick()
                    return true
                }
                // A null or empty result from onReceiveDeepLink counts as no deep link.
                val hasValidDeepLink = linkHelper.deepLinkHandler.onReceiveDeepLink(url).orEmpty().isNotEmpty()
                // Both branches hand the URL off and return true. Deep links go to handleDeepLink
                // and all other links open in a custom tab, so the embedded page never navigates
                // away.
                return when {
                    hasValidDeepLink -> linkHelper.handleDeepLink(url).let { true } // Always “intercept”
                    else -> activity.launchCustomTab(url).let { true }
                }
            }
        }
    )
}

@Composable
fun SocialSection(
    commentCount: WorkoutCommentSummary?,
    save: Boolean,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
    onCommentButtonClick: () -> Unit,
) {
    // White is the tint for the label and icon inside the blue comment pill.
    val white = LocalColors.current.white

    // The buttons are packed toward the end with 10dp gaps. The comment pill fills the width left
    // after the two 48dp round buttons.
    Row(
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 17.dp)
            .height(SOCIAL_HEIGHT),
        horizontalArrangement = Arrangement.spacedBy(
            10.dp,
            Alignment.End
        ),
    ) {
        ButtonIcon(R.drawable.ic_save, save, onSaveClick)
        ButtonIcon(R.drawable.ic_share, false, onShareClick)
        // A missing summary shows as zero comments.
        CommentIcon(commentCount?.publishedCommentCount ?: 0, white, onCommentButtonClick)
    }
}

@Composable
fun Thumbnail(url: String) {
    val colors = LocalColors.current
    val localDensity = LocalDensity.current.density
    // Starts at 50dp and is replaced once the image has been laid out.
    val backgroundHeight = remember { mutableStateOf(50.dp) }

    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // A black band drawn behind the image. Its height follows the image's measured height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(backgroundHeight.value)
                .background(colors.black, RectangleShape),
        )

        val painter = rememberAsyncImagePainter(url)
        // Sizes the black background after the laid-out image
        val cb = remember(localDensity) {
            { coordinates: androidx.compose.ui.layout.LayoutCoordinates ->
                backgroundHeight.value = (coordinates.size.height / localDensity).dp
            }
        }

        // Width is the full width minus 16dp on each side, and height is width divided by 1.78. On
        // a 360dp-wide screen that gives 328dp by about 184dp, and the position callback reports
        // that inner size.
        Image(
            painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .aspectRatio(1.78f)
                .clip(RoundedCornerShape(12.dp))
                .onGloballyPositioned(cb),
        )
    }
}

/**
 * The white scrolling body: the workout HTML followed by a blank area as tall as the overlay.
 */
@Composable
fun Bottom(state: ViewState.Success, model: MainSiteWorkoutViewModel, onCommentButtonClick: ()->Unit) {
    val colors = LocalColors.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.white, RectangleShape),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WOD(Modifier.padding(horizontal = 24.dp), state.wodHtml, model, onCommentButtonClick)
            // Without this spacer, the end of the workout text would stay hidden behind the
            // gradient and buttons when scrolled to the bottom.
            VerticalSpacer(
                GRADIENT_HEIGHT,
                Modifier
                    .fillMaxWidth()
                    .background(colors.white, RectangleShape)
            )
        }
    }
}
