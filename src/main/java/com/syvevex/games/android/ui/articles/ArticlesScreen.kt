/*
 * Renders an article from ArticleViewModel state. ArticlesScreen collects the view state and shows
 * one of three things: a spinner, an error message, or the success layout. It also routes link,
 * share and image taps to MainActivity. The success layout is one scrolling column of three parts.
 * First comes a dark header with headline, metadata, a share icon and optional media. Next is a
 * content header with a video or image plus call-to-action buttons. Last is a body that draws text
 * blocks in a WebView, buttons, and image cards, spaced according to each block's neighbour.
 */
package com.syvevex.games.android.ui.articles

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFPlayerView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HeaderText
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.TypographyV2
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.shared.drawColoredShadow
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.Article.ArticleHeader
import com.syvevex.mobile.consumer.common.data.models.Article.ContentHeader
import com.syvevex.mobile.consumer.common.data.models.Article.ContentHeaderType
import com.syvevex.mobile.consumer.common.data.models.ArticleContent
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.ArticleContent.Button
import com.syvevex.mobile.consumer.common.data.models.ArticleContent.ImageCard
import com.syvevex.mobile.consumer.common.data.models.ArticleContent.Text
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Requires a MainActivity host, since the activity cast fails with ClassCastException otherwise.
 * The Success and Error payloads are also cast to ArticleViewModel types, so any other payload
 * class throws the same way.
 */
@Composable
fun ArticlesScreen(viewModel: ArticleViewModel,
                   onViewCreated: (ArticleViewModel) -> Unit) {
    val activity = LocalActivity.current as MainActivity
    val viewState by viewModel.viewState.collectAsState()
    val scrollState = rememberScrollState()
    // Each callback is remembered against the activity, so children get the same lambda instance
    // across recompositions. BodyButton and HeaderSection key their own remembered click lambdas
    // on these instances.
    val onLinkClicked: (String) -> Unit = remember(activity) { { url -> activity.onOpenUrl(url) } }
    val onShareClicked: (String) -> Unit = remember(activity) { { url -> activity.onShare(url) } }
    val onImageClicked: (String) -> Unit = remember(activity) { { image -> activity.onOpenImage(image) } }
    // Remembered without keys, so the domain is read once on first composition. A later
    // environment change is not picked up while this screen stays composed.
    val mainSiteDomain = remember {
        viewModel.mainSiteBaseUrlUseCase.environmentRepository.getCurrentEnvironment().mainSiteDomain
    }

    // Keyed on the view model, so onViewCreated runs once when the screen enters composition. It
    // runs again only if a different view model is passed in, and not on recompositions caused by
    // state changes.
    LaunchedEffect(viewModel) {
        onViewCreated(viewModel)
    }

    Box(Modifier.fillMaxSize()) {
        // Loading and Error are BoxScope extensions so they can align to or match the size of this
        // full-screen Box.
        when (val ui = viewState.ui) {
            is UiState.Loading -> Loading()
            is UiState.Success -> Success(ui.result as ArticleViewModel.Success, scrollState, onLinkClicked, onShareClicked, onImageClicked, mainSiteDomain)
            is UiState.Error -> Error((ui.error as ArticleViewModel.Error).message)
        }
    }
}

/**
 * The spinner is always visible here and sits in the middle of the parent Box.
 */
@Composable
fun BoxScope.Loading() {
    LoadingSpinner(
        isVisible = true,
        modifier = Modifier.align(Alignment.Center)
    )
}

/**
 * A white layer the size of the parent Box, with the message centred in a padded row.
 */
@Composable
fun BoxScope.Error(message: String) {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .matchParentSize()
            .background(
                color = colors.white,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            CFText(
                text = message,
                style = Typography.Body.M.auto(colors.black),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Drops any block that is not an ArticleContent. The page background is grey6 when at least one
 * ImageCard exists and white otherwise. The same colour goes to BodySection, which passes it to
 * each text WebView as its background. The scroll state is owned by ArticlesScreen, so the
 * position survives recomposition of this function.
 */
@Composable
fun Success(success: ArticleViewModel.Success, scrollState: ScrollState,
            onLinkClicked: (String) -> Unit, onShareClicked: (String) -> Unit,
            onImageClicked: (String) -> Unit, mainSiteDomain: String) {
    val colors = LocalColors.current
    val data = success.data
    val articleHeader = data.articleHeader
    val contentHeader = data.contentHeader
    val contentBlocks = data.contentBlocks.filterIsInstance<ArticleContent>()

    val containsImageCard = contentBlocks.any { it is ImageCard }
    val backgroundColor = if (containsImageCard) colors.grey6 else colors.white

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(color = backgroundColor, shape = RectangleShape),
    ) {
        HeaderSection(
            header = articleHeader,
            shareUrl = success.shareUrl,
            onShareClicked = onShareClicked
        )
        ContentHeaderSection(
            header = contentHeader,
            onLinkClicked = onLinkClicked
        )
        BodySection(
            blocks = contentBlocks,
            onLinkClicked = onLinkClicked,
            backgroundColor = backgroundColor,
            onImageClicked = onImageClicked,
            mainSiteDomain = mainSiteDomain
        )
    }
}

/**
 * A null header draws nothing. A video takes priority over an image. If neither exists, the early
 * return also skips the links, so buttons are only shown under media. Only CTA.Url links become
 * buttons. The first is primary and the rest are secondary. For example, [Url A, non-Url, Url B]
 * gives A primary, B secondary, and the middle one is skipped.
 */
@Composable
fun ContentHeaderSection(header: ContentHeader?, onLinkClicked: (String) -> Unit) {
    if (header == null) return
    val videoId = header.videoId
    val links = header.links

    Column(modifier = Modifier.fillMaxWidth()) {
        if (videoId != null) {
            HeaderVideo(videoId)
        } else {
            // Without a video or an image there is nothing to show
            val image = header.image ?: return
            HeaderImage(image)
        }

        if (links.isNotEmpty()) {
            VerticalSpacer(24.dp)
            Column(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A plain local var, reset on every composition and walked in list order, so the
                // same link is always the primary one.
                var isPrimaryButton = true
                links.filterIsInstance<CTA.Url>().forEach { link ->
                    BodyButton(link.text, link.url, isPrimaryButton, onLinkClicked)
                    isPrimaryButton = false
                }
            }
        }
    }
}

/**
 * FillWidth stretches the image to the full width, and the height follows the image's aspect
 * ratio.
 */
@Composable
fun HeaderImage(image: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * The width is the screen width minus the given padding, and the height is 9/16 of that width.
 * Example: a 360dp screen with 32dp padding gives a 328dp by 184.5dp box. HeaderSection passes
 * 32dp to match its 16dp horizontal padding on each side.
 */
@Composable
fun HeaderVideo(videoId: String, padding: Dp = 0.dp) {
    val screenWidth = (LocalConfiguration.current.screenWidthDp.dp - padding)
    val screenHeight = screenWidth * .5625f

    Box(
        modifier = Modifier
            .size(screenWidth, screenHeight),
        contentAlignment = Alignment.Center
    ) {
        CFPlayerView(
            videoId = videoId,
            showPlayButton = false
        )
    }
}

@Composable
fun HeaderSection(header: ArticleHeader?, shareUrl: String?, onShareClicked: (String) -> Unit) {
    val date = header?.date
    val headline = header?.headline
    val localizedString = LocalStrings.current
    // A byline exists only when author is non-null. A custom byLine prefix is used when present,
    // otherwise the localized ARTICLE_BY text. Example: byLine "Words by", author "A" gives "Words
    // by A"; byLine null gives the ARTICLE_BY text followed by " A".
    val byline = header
            ?.takeIf { it.author != null}
            ?.let { header ->
                val byLine = header.byLine
                val author = header.author
                byLine?.let { "$byLine $author" } ?: "${localizedString[LocalizedStringKey.ARTICLE_BY]} $author"
    }

    // If none of the three text parts exist, the whole section is skipped, including the share
    // icon and header media.
    if (date == null && headline == null && byline == null) return

    val colors = LocalColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colors.darkGrey, shape = RectangleShape)
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        if (headline != null) {
            HeaderText(
                text = headline,
                size = TypographyV2.Size.XS,
                variation = TypographyV2.Variation.EXPANDED,
                color = colors.white,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 3
            )

            VerticalSpacer(16.dp)
        }

        // Joins whatever is present. A date and byline become "date | byline", and a single part
        // is shown on its own.
        val metaData = when {
            date != null && byline != null -> "$date | $byline"
            date != null -> date
            byline != null -> byline
            else -> null
        }

        if (metaData != null) {
            // Limited to one line, so long date and byline combinations are cut off.
            CFText(
                text = metaData,
                style = Typography.Body.M.auto(colors.grey1),
                maxLines = 1,
                softWrap = true
            )

            VerticalSpacer(16.dp)
        }

        if (shareUrl != null) {
            // Keyed on both the URL and the callback, so the click lambda is rebuilt only when
            // either changes.
            val onShareClick = remember(shareUrl, onShareClicked) { { onShareClicked(shareUrl) } }
            Icon(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable(onClick = onShareClick),
                tint = colors.grey1
            )
        }

        // VIDEO uses youtubeVideoId with 32dp padding so the player fits inside the column's
        // horizontal padding. IMAGE uses header.image. A missing id or image leaves only the empty
        // padded Box.
        if (header?.mediaType != null) {
            Box(
                modifier = Modifier
                        .padding(vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                when (header.mediaType) {
                    ContentHeaderType.VIDEO -> {
                        header.youtubeVideoId?.let { HeaderVideo(it, 32.dp) }
                    }

                    ContentHeaderType.IMAGE -> {
                        header.image?.let { HeaderImage(it) }
                    }

                    else -> Unit
                }
            }
        }
    }
}

/**
 * Draws blocks in order. After every block except the last, it adds a spacer chosen by the current
 * and next block types, and the first matching rule wins. Only the first Button is primary. The
 * 40dp gap goes before the first Button that follows another block, and then the flag clears.
 * Example: [Text, Button, Button, ImageCard, ImageCard] gives gaps of 40, 10, 24 and 20dp. If the
 * list starts with a Button, no gap precedes it and the flag stays set, so [Button, Button] gets
 * 40dp rather than 10dp.
 */
@Composable
fun BodySection(blocks: List<ArticleContent>, onLinkClicked: (String) -> Unit,
                backgroundColor: Color, onImageClicked: (String) -> Unit,
                mainSiteDomain: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        var isFirstButton = true
        var isFirstButtonSpacing = true
        blocks.forEachIndexed { index, content ->
            when (content) {
                is Text -> {
                    BodyText(
                        text = content,
                        backgroundColor = backgroundColor,
                        mainSiteDomain = mainSiteDomain,
                    )
                }
                is Button -> {
                    BodyButton(
                        text = content.text,
                        url = content.url,
                        isPrimary = isFirstButton,
                        onClick = onLinkClicked,
                    )
                    isFirstButton = false
                }
                is ImageCard -> {
                    BodyImage(content, onImageClicked)
                }
            }

            // Add spacer between items, except after last item
            if (index < blocks.lastIndex) {
                val next = blocks[index + 1]
                when {
                    // Two consecutive images get 20dp spacing
                    content is ImageCard && next is ImageCard -> {
                        VerticalSpacer(20.dp)
                    }
                    // The first button gets 40dp spacing before it
                    next is Button && isFirstButtonSpacing -> {
                        VerticalSpacer(40.dp)
                        isFirstButtonSpacing = false
                    }
                    // Two consecutive buttons get 10dp spacing
                    content is Button && next is Button -> {
                        VerticalSpacer(10.dp)
                    }
                    // All other combinations get 24dp spacing
                    else -> {
                        VerticalSpacer(24.dp)
                    }
                }
            }
        }
    }
}

/**
 * A card with a shadow, holding a 210dp-tall cropped image and a caption below it. The shadow
 * modifier sits on the outer column, outside the clipped inner column. A null caption title shows
 * as empty text. Only the caption text is clickable, and it passes the image URL to
 * onImageClicked.
 */
@Composable
fun BodyImage(content: ImageCard, onImageClicked: (String) -> Unit) {
    val colors = LocalColors.current
    val image = content.image
    val text = content.text
    val captionTitle = content.captionTitle
    val cardSize = 210f
    // Card with a shadow around it
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawColoredShadow(
                color = colors.black,
                borderRadius = 4.dp,
                shadowRadius = 20.dp,
            )
    ) {
        // Rounded white card background
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(color = colors.white)
        ) {
            AsyncImage(
                model = image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cardSize.dp),
                contentScale = ContentScale.Crop
            )

            // Caption title and text below the image
            ConstraintLayout(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // The title is pinned to the top-left, and the text is placed directly under the
                // title and aligned to the same start edge.
                val (titleRef, textRef) = createRefs()

                CFText(
                    text = captionTitle.orEmpty(),
                    style = Typography.Body.M.auto(colors.black),
                    modifier = Modifier.constrainAs(titleRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                )

                CFText(
                    text = text,
                    style = Typography.Body.M.auto(colors.black),
                    modifier = Modifier
                        .constrainAs(textRef) {
                            top.linkTo(titleRef.bottom)
                            start.linkTo(parent.start)
                        }
                        .clickable { onImageClicked(image) }
                )
            }
        }
    }
}

/**
 * Wraps the block's HTML in a fixed head that sets the viewport, loads the two fonts from the
 * app's assets, and styles paragraphs and images. Images are capped at 100% width. The head string
 * opens html, and the appended body string closes both body and html.
 */
@Composable
fun BodyText(text: Text, backgroundColor: Color, mainSiteDomain: String) {
    val activity = LocalActivity.current as MainActivity
    val configuration = LocalConfiguration.current

    val body = "<body>" + text.text + "</body></html>"
    val htmlContent = "<html>\n    <head>\n        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, shrink-to-fit=no, maximum-scale=1, user-scalable=no\"/>\n        <style>\n            @font-face {\n                font-family: \"PFDINTextStd-Medium\";\n                src: url(\"file:///android_asset/fonts/pfdin_medium.ttf\");\n            }\n            \n            @font-face {\n                font-family: \"Inter\";\n                src: url(\"file:///android_asset/fonts/inter_regular.ttf\");\n            }\n            \n            html, body {\n                margin: 0;\n                padding: 0;\n                font-family: \"Inter\";\n            }\n            \n            h1,h2,h3,h4,h5,h6 {\n                font-family: \"PFDINTextStd-Medium\";\n            }\n            \n            p {\n                font-size: 16px;\n                color: black;\n                line-height: 24px;\n                letter-spacing: -0.02em;\n            }\n            \n            img {\n                max-width: 100%;\n                height: auto;\n            }\n        </style>\n    </head>\n" +
            body

    // The WebView width is given in pixels. Example: a 360dp screen at density 3 gives 1080px.
    val screenWidth = with(LocalDensity.current) {
        configuration.screenWidthDp.dp.roundToPx()
    }

    InlineCMSWebView(
        html = htmlContent,
        modifier = Modifier.fillMaxWidth(),
        baseUrl = mainSiteDomain,
        width = screenWidth,
        // A tapped link opens through the app's link handling instead of inside the text block.
        client = remember(activity) {
            // Remembered against the activity so the same client instance is reused across
            // recompositions.
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    activity.onOpenUrl(request.url.toString())
                    // Returning true tells WebView not to load the URL itself after the activity
                    // has been asked to open it.
                    return true
                }
            }
        },
        bgColor = backgroundColor
    )
}

/**
 * Both branches use the large size and differ only in style: primary blue or secondary black. The
 * click lambda is remembered on the callback and URL, so it passes the button's own URL to the
 * shared handler.
 */
@Composable
fun BodyButton(
    text: String,
    url: String,
    isPrimary: Boolean,
    onClick: (String) -> Unit
) {

    if (isPrimary) {
        ButtonView(
            text = text,
            style = ButtonStyle.Primary.Blue(),
            size = ButtonSize.Large,
            onClick = remember(onClick, url) { { onClick(url) } }
        )
    } else {
        ButtonView(
            text = text,
            style = ButtonStyle.Secondary.Black(),
            size = ButtonSize.Large,
            onClick = remember(onClick, url) { { onClick(url) } }
        )
    }
}
