/*
 * Renders the share screen for an athlete's competition result and lets the user send an image of
 * it. OpenShareScreen starts the view model with the route, collects its state, and hands it to
 * Content, which shows a loading spinner, an error message or the share card. The card (Details
 * above Stats, plus a logo) is hosted by CaptureBitmap inside a ComposeView. CaptureBitmap
 * installs a callback on the shared CaptureController that draws that view into
 * controller.cachedBitmap, so the callback must only run after the card has been laid out. The
 * share buttons pass the same controller to MainActivity.shareWithUri, and saveBitmapAndGetUri
 * turns a bitmap into a FileProvider content URI.
 */
package com.syvevex.games.android.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.FontSize
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LevelBadge
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.RankText
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.shared.levelsCornerRadius
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.border
import com.syvevex.games.android.util.isInstagramInstalled
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.data.models.AthleteHistory
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.share.OpenShareViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import org.koin.compose.koinInject
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses the bitmap at quality 100 into fileName under externalCacheDir, replacing any earlier
 * file of that name, and returns a content URI for it. An exception while writing is only printed,
 * and the URI is still built for the same path.
 */
internal fun Context.saveBitmapAndGetUri(
    bitmap: Bitmap,
    format: Bitmap.CompressFormat,
    fileName: String,
): Uri {
    val file = File(externalCacheDir, fileName)

    try {
        // Deleting first lets createNewFile start from an empty file each time the same name is
        // reused.
        file.delete()
        file.createNewFile()
        val stream = FileOutputStream(file)
        // The quality argument is a hint whose meaning depends on the format; lossless formats
        // such as PNG disregard it.
        bitmap.compress(format, 100, stream)
        stream.flush()
        stream.close()
    } catch (err: Exception) {
        err.printStackTrace()
    }
    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
    // authority exists and its configured paths cover the cache file's directory.
    val uri = FileProvider.getUriForFile(
        this,
        "${applicationContext.packageName}.provider",
        file
    )
    return uri
}

/**
 * Hosts content in a standalone ComposeView and registers a capture callback on the controller.
 * When called, the callback renders that exact view into controller.cachedBitmap, so the on-screen
 * card and the captured image come from the same view.
 */
@Composable
fun CaptureBitmap(
    controller: CaptureController,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current

    // remember keeps one ComposeView across recompositions, so the callback and the AndroidView
    // below always refer to the same instance.
    val view = remember {
        ComposeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    // Keyed on Unit, so the callback is installed once when this enters composition. onDispose
    // does nothing, which leaves the callback on the controller afterwards. drawToBitmap throws
    // IllegalStateException if the view has not been laid out yet.
    DisposableEffect(Unit) {
        controller.captureCallback = {
            controller.cachedBitmap = view.drawToBitmap()
        }
        onDispose { }
    }

    // The factory runs once and sets content only then. No update block is given, so later
    // recompositions do not reapply content to the view.
    AndroidView(
        factory = { view.apply { setContent(content) } },
        modifier = modifier
    )
}

/**
 * Close button pinned to the top end of the enclosing Box, offset 14dp left and 16dp down. Only
 * the 16dp icon is clickable, not the whole 32dp box.
 */
@Composable
fun BoxScope.Close(
    onClose: () -> Unit,
) {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .size(32.dp)
            .align(Alignment.TopEnd)
            .offset(x = (-14).dp, y = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.Center)
                .clickable { onClose() },
            tint = colors.white
        )
    }
}

/**
 * Full-screen offBlack backdrop with the close button, then one layout chosen by the view model
 * state. The backdrop is given an empty click handler.
 */
@Composable
fun Content(
    state: OpenShareViewModel.State,
    onClose: () -> Unit
) {
    // A function reference to CloudTools' analytics.logEvent, typed as EventTracker and handed to
    // each share call.
    val eventTracker: EventTracker = koinInject<CloudTools>().analytics::logEvent
    val strings = LocalStrings.current
    val colors = LocalColors.current
    // One controller per composition is shared by CaptureBitmap, which installs the capture
    // callback, and by both share handlers, which receive it.
    val controller = remember { CaptureController() }
    // The cast throws ClassCastException when the screen is hosted by any context that is not a
    // MainActivity.
    val activity = LocalContext.current as MainActivity

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.offBlack)
            .noRippleClickable { },
        contentAlignment = Alignment.TopStart
    ) {
        Close(
            onClose = onClose,
        )
        // Any state besides Success, the two errors and Loading falls to else and shows only the
        // backdrop and the close button.
        when (state) {
            is OpenShareViewModel.State.Success -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The card is placed inside CaptureBitmap so the bitmap taken later matches
                    // what the user sees.
                    CaptureBitmap(
                        controller = controller,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        ShareContainer(
                            athlete = state.athlete,
                            rank = state.divisionLevelAndRank,
                            history = state.historyItem
                        )
                    }

                    VerticalSpacer(30.dp)
                    // Share options appear only on API 33 (TIRAMISU) or newer; on older devices
                    // the card is shown without any share buttons.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Both handlers make the same call and differ only in the flag: true for
                        // the stories option, false for the generic one.
                        ShareUsingContainer(
                            onStories = { activity.shareWithUri(eventTracker, controller, true) },
                            onMore = { activity.shareWithUri(eventTracker, controller, false) }
                        )
                    }
                }
            }
            is OpenShareViewModel.State.NoScoreError,
            is OpenShareViewModel.State.GeneralError -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // NoScoreError maps to SHARE_NO_SCORE_ERROR; GeneralError maps to
                    // SHARE_GENERAL_ERROR.
                    CFText(
                        strings[
                                if (state is OpenShareViewModel.State.NoScoreError)
                                    LocalizedStringKey.SHARE_NO_SCORE_ERROR else
                                    LocalizedStringKey.SHARE_GENERAL_ERROR
                        ],
                        OldTypography.Body.M(colors.white),
                        Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center
                    )
                }
            }
            is OpenShareViewModel.State.Loading -> {
                LoadingSpinner(
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            else -> Unit
        }
    }
}

/**
 * Shows a "share using" caption above a row of 55dp tap targets, each with a small uppercase label
 * underneath. The stories target is conditional; the "more" target is always present.
 */
@Composable
fun ShareUsingContainer(
    onStories: () -> Unit,
    onMore: () -> Unit,
) {
    val strings = LocalStrings.current
    val context = LocalContext.current
    val colors = LocalColors.current
    val iconSize = 55.dp

    // Local helper that stacks the given content above the text, uppercased at 8sp, both centred
    // horizontally.
    @Composable
    fun share(text: String, content: @Composable () -> Unit) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
            VerticalSpacer(6.dp)
            CFText(
                text.uppercase(),
                OldTypography.Custom(interFamily, FontWeight.W600, FontSize.Default(8.sp), colors.white, 0f, 9.68.sp)
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CFText(
            strings[LocalizedStringKey.SHARE_USING].uppercase(),
            OldTypography.Custom(interFamily, FontWeight.W600, FontSize.Default(13.sp), colors.white, 0f, 15.73.sp)
        )
        VerticalSpacer(10.dp)
        Row(
            modifier = Modifier.padding(bottom = 35.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The stories target is added only when context.isInstagramInstalled() returns true;
            // otherwise the row holds just the "more" target.
            if (context.isInstagramInstalled()) {
                share(text = strings[LocalizedStringKey.SHARE_STORIES]) {
                    Box(
                        modifier = Modifier
                            .size(iconSize)
                            .clickable { onStories() }
                    )
                }
            }
            share(text = strings[LocalizedStringKey.SHARE_MORE]) {
                Box(
                    modifier = Modifier
                        .size(iconSize)
                        .clickable { onMore() }
                )
            }
        }
    }
}

/**
 * Top half of the card. If a cover image exists, a 244dp cover is drawn and the info column is
 * bottom-aligned over its lower part. The info column holds an optional avatar and a 128dp block.
 * The block's left 65% has country, name and affiliate strips, and its right 35% has the division
 * and level badge.
 */
@Composable
fun Details(
    athlete: CompetitionAthlete,
    rank: DivisionLevelAndRank?,
) {
    // Rectangle whose end edge is cut diagonally
    fun cutRectShape(cutOffset: Float) = object : Shape {
        // Bottom-right corner sits at width - height + cutOffset, so the end edge slants about
        // 45°. Example: width 300px, height 52px, cutOffset 2px gives a bottom edge ending at
        // 250px and a diagonal from (300,0) to (250,52).
        override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width - size.height + cutOffset, size.height)
                lineTo(0f, size.height)
                close()
            }
            return Outline.Generic(path)
        }
    }

    val context = LocalContext.current
    val colors = LocalColors.current
    val profileCover = athlete.profileCover
    // A missing division, country or affiliate is shown as "--". The name is first and last name
    // on two uppercased lines.
    val athleteDivision = athlete.divisionName?.uppercase() ?: "--"
    val athleteCountry = athlete.countryName?.uppercase() ?: "--"
    val athleteName = "${athlete.firstName}\n${athlete.lastName}".uppercase()
    val affiliateName = athlete.affiliateName?.uppercase() ?: "--"
    // Null when rank is null, and it is passed to LevelBadge as is.
    val rankLevel = rank?.level
    val density = LocalDensity.current
    // One dp in pixels for the current density, e.g. 3px at density 3, used to shift the cut's
    // bottom corner.
    val cutOffsetPx = with(density) { 1.dp.toPx() }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Without a cover, the outer Box is only as tall as the info column. With one, the Box is
        // 244dp tall and the column overlays the cover's bottom.
        if (profileCover != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topContainerHeight)
                    .clip(RoundedCornerShape(topStart = levelsCornerRadius)),
                contentAlignment = Alignment.TopStart
            ) {
                // allowHardware(false) keeps Coil from using hardware bitmaps, which cannot be
                // drawn by the software canvas that drawToBitmap uses.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(profileCover)
                        .allowHardware(false)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .matchParentSize()
                        .clip(
                            RoundedCornerShape(
                                bottomStart = levelsCornerRadius,
                                bottomEnd = levelsCornerRadius
                            )
                        ),
                    contentScale = ContentScale.Crop
                )
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(
                            RoundedCornerShape(
                                bottomStart = levelsCornerRadius,
                                bottomEnd = levelsCornerRadius
                            )
                        )
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The avatar row appears only when profilePicUrl is non-null: a 50dp circle inset 8dp
            // with a 1dp black ring.
            athlete.profilePicUrl?.let { url ->
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    HorizontalSpacer(8.dp)
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(url)
                            .allowHardware(false)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(profileDimen)
                            .clip(CircleShape)
                            .border(1.dp, colors.black, CircleShape)
                    )
                }
            }
            VerticalSpacer(8.dp)
            // The three left strips add up to 128dp: nameHeight = 128 - 26 - 37 = 65dp.
            val affiliateHeight = 37.dp
            val countryHeight = 26.dp
            val nameHeight = 128.dp - countryHeight - affiliateHeight
            // Translucent black (alpha 0.86) backing for the whole block, with rounded bottom
            // corners.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            bottomStart = levelsCornerRadius,
                            bottomEnd = levelsCornerRadius
                        )
                    )
                    .background(
                        color = colors.black.copy(alpha = 0.86f),
                        shape = RectangleShape
                    ),
                verticalAlignment = Alignment.Top
            ) {
                // The weights 0.65 and 0.35 split the block's width between the identity strips
                // and the division/badge column.
                Column(
                    modifier = Modifier.weight(0.65f),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The white country strip uses the diagonal cut shape. Its height equals the
                    // division box on the right, so both top strips line up.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(countryHeight)
                            .clip(cutRectShape(cutOffsetPx))
                            .background(colors.white),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        HorizontalSpacer(startPadding)
                        athlete.countryFlagUrl?.let { url ->
                            CountryFlag(url, (12.75).dp, 17.dp)
                            HorizontalSpacer(6.dp)
                        }
                        CFText(athleteCountry, OldTypography.Overline.XS.auto(colors.black))
                    }
                    // Computed once per composition and used as a remember key, so the draw
                    // lambdas below are rebuilt only when the width or colors change.
                    val borderWidthPx = borderWidthPx()
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(nameHeight)
                            .drawBehind(
                                remember<DrawScope.() -> Unit>(borderWidthPx, colors) {
                                    {
                                        // Only the left and right edges are drawn. The country
                                        // strip above and the affiliate box's bottom line close
                                        // the frame.
                                        drawLine(colors.white, Offset(0f, 0f), Offset(0f, size.height), borderWidthPx)
                                        drawLine(
                                            colors.white,
                                            Offset(size.width, 0f),
                                            Offset(size.width, size.height),
                                            borderWidthPx
                                        )
                                    }
                                }
                            )
                            .padding(start = startPadding),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // At most two lines, matching the first-name and last-name lines built
                        // above.
                        CFText(
                            athleteName,
                            OldTypography.Custom(
                                ingraFamily,
                                FontWeight.W600,
                                FontSize.Auto(26.sp, null),
                                colors.white,
                                -0.03f,
                                24.sp
                            ),
                            singleLine = false,
                            maxLines = 2
                        )
                    }
                    // Draws left, right and bottom lines, so this box closes the white frame
                    // around the name and affiliate.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(affiliateHeight)
                            .drawBehind(
                                remember<DrawScope.() -> Unit>(borderWidthPx, colors) {
                                    {
                                        drawLine(colors.white, Offset(0f, 0f), Offset(0f, size.height), borderWidthPx)
                                        drawLine(
                                            colors.white,
                                            Offset(size.width, 0f),
                                            Offset(size.width, size.height),
                                            borderWidthPx
                                        )
                                        drawLine(
                                            colors.white,
                                            Offset(0f, size.height),
                                            Offset(size.width, size.height),
                                            borderWidthPx
                                        )
                                    }
                                }
                            )
                            .padding(start = startPadding),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        CFText(affiliateName, OldTypography.Overline.XS.auto(colors.white))
                    }
                }
                Column(
                    modifier = Modifier.weight(0.35f),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Same 26dp height as the country strip, with the division text centred on a
                    // single line.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(countryHeight)
                            .background(color = colors.white, shape = RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        CFText(
                            athleteDivision,
                            OldTypography.Overline.XXS.auto(colors.black),
                            Modifier.padding(horizontal = 4.dp),
                            textAlign = TextAlign.Center,
                            singleLine = true
                        )
                    }
                    VerticalSpacer(1.dp)
                    // Height is 65 + 37 - 2/2 = 101dp. Adding the 26dp division box and the 1dp
                    // spacer gives 128dp, equal to the left column.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(nameHeight + affiliateHeight - borderWidth / 2)
                            .clip(
                                RoundedCornerShape(
                                    bottomEnd = levelsCornerRadius,
                                )
                            )
                            .background(
                                color = colors.white,
                                shape = RectangleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The level badge is 54dp by 58dp and receives a null level when no rank
                        // was given.
                        LevelBadge(rankLevel, 54.dp, 58.dp)
                    }
                }
            }
        }
    }
}

/**
 * The card that gets captured: Details stacked on Stats, inset 30dp at the sides, under 50dp of
 * top padding. The 97dp white circular logo is moved 50dp up, matching the top padding so it
 * reaches the card's top edge. It is also moved 16dp right, into the side padding.
 */
@Composable
fun ShareContainer(
    athlete: CompetitionAthlete,
    rank: DivisionLevelAndRank?,
    history: AthleteHistory.Item,
) {
    val colors = LocalColors.current
    val offsetY = (-50).dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 50.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Details(athlete, rank)
                Stats(history = history)
            }

            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 16.dp, y = offsetY),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_open_2022_rotated_share),
                    contentDescription = null,
                    modifier = Modifier
                        .size(97.dp)
                        .clip(CircleShape)
                        .background(colors.white)
                )
            }
        }
    }
}

/**
 * Bottom half of the card, in a 208dp black rounded box with a white border. It shows two headline
 * figures (worldwide percentile and worldwide rank), a 30dp column-header row, and up to three
 * event rows sharing the remaining height.
 */
@Composable
fun Stats(
    history: AthleteHistory.Item,
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    val headerTypography = OldTypography.Overline.XXS.auto(colors.grey1)
    // A null expansion yields an empty list, leaving the area below the headers blank.
    val items = history.expansion?.items.orEmpty()

    @Composable
    fun RPHeader(text: String, value: String?) {
        CFText(text.uppercase(), OldTypography.Overline.XXXS(colors.grey3), textAlign = TextAlign.Center)
        RankText(
            value,
            OldTypography.Overline.L(colors.white),
            OldTypography.Overline.S(colors.white)
        )
    }

    @Composable
    fun header(text: String) {
        CFText(text.uppercase(), headerTypography)
    }

    // The offset moves the box up by the border width, 2dp, so its top border overlaps the bottom
    // of Details instead of leaving a gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(bottomContainerHeight)
            .offset(y = -borderWidth)
            .border(
                border = BorderStroke(
                    width = borderWidth,
                    color = colors.white
                ),
                shape = RoundedCornerShape(levelsCornerRadius)
            )
            .clip(RoundedCornerShape(levelsCornerRadius))
            .background(colors.black),
    ) {
        VerticalSpacer(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                RPHeader(
                    text = strings[LocalizedStringKey.GENERAL_WORLDWIDE]
                            + "\n"
                            + strings[LocalizedStringKey.GENERAL_PERCENTILE],
                    value = history.percentile.percentile.toString()
                )
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                RPHeader(
                    text = strings[LocalizedStringKey.GENERAL_WORLDWIDE]
                            + "\n"
                            + strings[LocalizedStringKey.GENERAL_RANK],
                    value = history.rank.rank
                )
            }
        }

        VerticalSpacer(4.dp)
        val height = 30.dp

        Row(
            modifier = Modifier.height(height),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WorkoutContainer(height = height) {
                header(strings[LocalizedStringKey.GENERAL_WORKOUT])
            }
            PercentileContainer(height = height) {
                header(strings[LocalizedStringKey.GENERAL_PERCENTILE])
            }
            RankContainer(height = height) {
                header(strings[LocalizedStringKey.GENERAL_RANK])
            }
            ScoreContainer(height = height) {
                header(strings[LocalizedStringKey.GENERAL_SCORE])
            }
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            // Two 4dp spacers sit between three rows, hence the 8dp subtraction. Example:
            // maxHeight 110dp gives rows of 34dp.
            val itemHeight = (maxHeight - 8.dp) / 3
            Column {
                // Only the first three items are shown. Fewer items leave their share of the
                // height empty, and the last shown row omits the trailing spacer.
                items.run {
                    if (count() >= 1) {
                        StatItem(itemHeight, get(0))
                        VerticalSpacer(4.dp)
                    }
                    if (count() >= 2) {
                        StatItem(itemHeight, get(1))
                        VerticalSpacer(4.dp)
                    }
                    if (count() >= 3) {
                        StatItem(itemHeight, get(2))
                    }
                }
            }
        }
    }
}

/**
 * One event row with a 1dp white bottom border. It uses the same four weighted containers as the
 * header row so the columns align. A missing percentile or score becomes "--".
 */
@Composable
private fun StatItem(
    height: Dp,
    item: AthleteHistory.Item.Expansion.Item,
) {
    val colors = LocalColors.current
    val name = item.eventName
    val percentile = item.percentile?.percentile?.toString() ?: "--"
    val rank = item.rank.rank
    val score = item.score ?: "--"
    val rowItem = OldTypography.Overline.XS.auto(colors.white)
    val percentileItem = OldTypography.Overline.XXS.auto(colors.white)
    val border = Border(1.dp, colors.white)

    @Composable
    fun itemText(text: String) {
        CFText(text, rowItem, singleLine = true)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .border(bottomBorder = border),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WorkoutContainer(height = height) { itemText(name) }
        PercentileContainer(height = height) { RankText(percentile, rowItem, percentileItem) }
        RankContainer(height = height) { itemText(rank) }
        ScoreContainer(height = height) { itemText(score) }
    }
}

/**
 * Entry point for the dialog route. Both view models come from Koin, and closing the screen calls
 * dialogViewModel.close().
 */
@Composable
fun OpenShareScreen(route: DialogRoute.OpenShare) {
    val dialogViewModel = koinInject<DialogViewModel>()
    val viewModel = koinInject<OpenShareViewModel>()

    // Keyed on Unit, so process(route) runs once on entering composition and is not rerun if a
    // different route arrives later.
    DisposableEffect(Unit) {
        viewModel.process(route)
        onDispose { }
    }
    val state = viewModel.viewState.collectAsState()

    Content(
        state = state.value.state,
        onClose = { dialogViewModel.close() },
    )
}

/**
 * The four column weights, 0.25 + 0.21 + 0.24 + 0.3, sum to 1.0, so together they fill the row.
 * Score is end-aligned with a 24dp end inset that mirrors the workout column's 24dp start inset.
 */
@Composable
fun RowScope.ScoreContainer(
    height: Dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(0.3f)
            .height(height)
            .padding(end = 24.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        content()
    }
}

/**
 * Rank column: 24% of the row, content centred.
 */
@Composable
fun RowScope.RankContainer(
    height: Dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(0.24f)
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Percentile column: 21% of the row, content centred.
 */
@Composable
fun RowScope.PercentileContainer(
    height: Dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(0.21f)
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Workout column: 25% of the row, start-aligned with a 24dp start inset.
 */
@Composable
fun RowScope.WorkoutContainer(
    height: Dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(0.25f)
            .height(height)
            .padding(start = 24.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        content()
    }
}

/**
 * Converts borderWidth to pixels with the current density, e.g. 2dp is 6px at density 3.
 */
@Composable
fun borderWidthPx(): Float = with(LocalDensity.current) { borderWidth.toPx() }

/**
 * Used for the Stats border and its upward offset, the frame lines in Details, and the 1dp
 * reduction of the badge box.
 */
val borderWidth = 2.dp
/**
 * Height of the cover image area in Details.
 */
val topContainerHeight = 244.dp
/**
 * Fixed height of the Stats box, which bounds the space BoxWithConstraints divides among event
 * rows.
 */
val bottomContainerHeight = 208.dp
val profileDimen = 50.dp
/**
 * Start inset for the country, name and affiliate content.
 */
val startPadding = 16.dp
