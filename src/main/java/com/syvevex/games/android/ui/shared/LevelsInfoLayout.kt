/*
 * Builds an athlete card with a left column (country, name, affiliate) and a right level-and-rank
 * panel, plus a bottom sheet that explains levels. LevelsContainerLayout owns the modal sheet
 * state and passes its content a callback that opens LevelsInfoDetail; the sheet's close icon
 * hides it again. A caller can pass that callback as LevelsInfoLayout's onLevelsInfoClicked, which
 * fires on any tap on the right panel. When there is more than one DivisionLevelAndRank, the right
 * panel becomes a horizontal pager of LevelsItem pages with dot indicators. LevelBadge maps a
 * level number, or null, to a drawable.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.games.athletes.detail.strokeWidth
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.Border
import com.syvevex.games.android.util.border
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Used as the bottom-start radius for both the clip and the border of the left column.
 */
val levelsCornerRadius = 15.dp
/**
 * Diameter of each pager dot.
 */
val pagerIndicatorDimen = 4.dp

/**
 * Puts the caller's UI and a modal bottom sheet in one full-size Box. The sheet layout comes
 * second, so it draws above that UI.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LevelsContainerLayout(
    content: @Composable (onShow: () -> Unit) -> Unit,
) {

    // The sheet's show and hide are suspend functions, so they run in a scope tied to this
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // With skipHalfExpanded, show moves the sheet straight to fully expanded and never stops
    // halfway.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Each call launches a new coroutine and discards the returned Job. Both lambdas are rebuilt
    // on every recomposition.
    val show = { coroutineScope.launch { sheetState.show() } }
    val onLevelsInfoHide = { coroutineScope.launch { sheetState.hide() } }

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        content { show() }

        // The layout's own content slot is empty, so it adds only the sheet and its scrim on top
        // of the caller's UI.
        ModalBottomSheetLayout(
            sheetState = sheetState,
            sheetContent = {
                LevelsInfoDetail(
                    onHide = { onLevelsInfoHide() },
                )
            }
        ) { }
    }
}

/**
 * Draws a row of fixed 205dp height. The left column has weight 0.57, the gap 0.01 and the levels
 * panel 0.43. Weights are relative, so the sum of 1.01 only sets proportions.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LevelsInfoLayout(
    athlete: CompetitionAthlete,
    dlrs: List<DivisionLevelAndRank>,
    modifier: Modifier = Modifier,
    onLevelsInfoClicked: () -> Unit,
) {
    val colors = LocalColors.current
    val density = LocalDensity.current

    // With zero entries or one entry, the static branch below is used and no swipe state is
    // created.
    val canSwipe = dlrs.size > 1

    val height = 205.dp
    val levelsItemHeight = 54.dp
    val athleteNameHeight = 44.dp
    // 205 − 44 − 54 leaves 107dp for the two-line name row.
    val spacerHeight = height - athleteNameHeight - levelsItemHeight

    val countryFlagUrl = athlete.countryFlagUrl
    val countryName = athlete.countryName
    // Only a missing affiliate falls back to "--"; an empty string is shown as is.
    val affiliateName = athlete.affiliateName ?: "--"

    // This clip and the border below use the same rounding, so the 2dp white border follows the
    // clipped bottom-start corner.
    val levelsInfoShape = RoundedCornerShape(
        topEnd = 0.dp,
        topStart = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = levelsCornerRadius,
    )

    val borderProps = BorderStroke(
        width = 2.dp,
        color = colors.white
    )

    val borderShape = RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 0.dp,
        bottomEnd = 0.dp,
        bottomStart = levelsCornerRadius,
    )

    Row(
        modifier = Modifier.height(height).then(modifier),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // left
        Column(
            modifier = Modifier
                .weight(0.57f)
                .fillMaxHeight()
                .clip(levelsInfoShape)
                .border(borderProps, borderShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // country
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(athleteNameHeight)
                    .background(color = colors.white)
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The flag and its 6dp spacer appear only together. If both country fields are
                // null, this row is an empty white band.
                if (countryFlagUrl != null) {
                    CountryFlag(countryFlagUrl, width = 19.5.dp, height = 26.dp)
                    HorizontalSpacer(width = 6.dp)
                }
                if (countryName != null) {
                    // Shadows the nullable outer value with a non-null uppercase copy.
                    val countryName = countryName.uppercase()
                    CFText(
                        countryName,
                        style = OldTypography.Overline.XS.auto(colors.black),
                        singleLine = true,
                    )
                }
            }

            // name
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacerHeight)
                    .border(bottomBorder = Border(strokeWidth, colors.white)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val firstName = athlete.firstName.uppercase()
                val lastName = athlete.lastName.uppercase()
                // First and last names are on separate lines, which is why the text below allows
                // two lines.
                val name = "$firstName\n$lastName"

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp),
                ) {
                    CFText(
                        text = name,
                        style = Typography.Header.M.auto(colors.white),
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                        singleLine = false,
                        maxLines = 2,
                    )
                }
            }

            // affiliate
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp)
                    .height(levelsItemHeight),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CFText(
                    affiliateName.uppercase(),
                    style = OldTypography.Overline.S.auto(colors.white),
                    singleLine = true,
                )
            }
        }

        // A transparent spacer that leaves a thin gap between the two halves.
        Box(modifier = Modifier.weight(0.01f).fillMaxHeight().background(colors.transparent))

        // levels
        BoxWithConstraints(
            modifier = Modifier
                .weight(0.43f)
                .fillMaxHeight()
                .clipToBounds()
                .background(color = colors.white)
                .clickable { onLevelsInfoClicked() }
        ) {
            // maxWidth is this panel's width. Swipeable anchors are in pixels, so it is converted
            // with the current density.
            val sizePx = with(density) { maxWidth.toPx() }
            if (canSwipe) {
                // The state value is the page index, starting at page 0.
                val swipeableState = rememberSwipeableState(initialValue = 0)
                // one anchor per level, each a full page width further to the left
                val anchors = mutableMapOf(0f to 0)
                // Example: three entries in a 200px-wide panel give anchors 0→0, −200→1 and
                // −400→2. The map is rebuilt on each composition, so a width change moves the
                // anchors.
                for (i in 1 until dlrs.size) {
                    anchors[-i * sizePx] = i
                }
                // currentValue changes only after a swipe settles, so the highlighted dot updates
                // when a page lands, not during the drag.
                val currentPage = remember { derivedStateOf { swipeableState.currentValue } }

                // Unbounded wrapContentWidth lets the row be as wide as all pages together, while
                // clipToBounds on the panel hides the pages outside it. The offset shifts the row
                // left by the swipe offset, which ranges from 0 down to the last anchor.
                Row(
                    modifier = Modifier
                        .wrapContentWidth(align = Alignment.Start, unbounded = true)
                        .swipeable(
                            state = swipeableState,
                            anchors = anchors,
                            thresholds = { _, _ -> FractionalThreshold(0.5f) },
                            orientation = Orientation.Horizontal,
                        )
                        .offset { IntOffset(swipeableState.offset.value.roundToInt(), 0) },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Each page is exactly one panel width, so page i starts at i × sizePx and is
                    // shown when the offset reaches −i × sizePx.
                    for (dlr in dlrs) {
                        LevelsItem(
                            rank = dlr,
                            modifier = Modifier.width(this@BoxWithConstraints.maxWidth),
                        )
                    }
                }
                // Aligned to the panel's bottom end, so the dots overlay the pages instead of
                // following them in the layout.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 9.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    // One dot per entry. The settled page is drawn in full offBlack and the others
                    // at 20% alpha.
                    for (i in dlrs.indices) {
                        Box(
                            modifier = Modifier
                                .size(pagerIndicatorDimen)
                                .clip(CircleShape)
                                .then(
                                    if (i == currentPage.value) Modifier.background(colors.offBlack)
                                    else Modifier.background(colors.offBlack.copy(alpha = 0.2f))
                                )
                        )
                    }
                }
            } else {
                // With an empty list, nothing is drawn and the panel stays a white, clickable box.
                val rank = dlrs.firstOrNull()
                if (rank != null) {
                    LevelsItem(
                        rank = rank,
                        modifier = Modifier.width(maxWidth),
                    )
                }
            }
        }
    }
}

/**
 * Levels 1 to 10 pick the matching drawable and null picks ic_level_none. The when has no else
 * branch, so any other number draws nothing. The caller's modifier is applied after the fixed
 * size.
 */
@Composable
fun LevelBadge(level: Int?, width: Dp, height: Dp, modifier: Modifier = Modifier) {
    when (level) {
        1 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_1),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        2 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_2),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        3 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_3),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        4 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_4),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        5 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_5),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        6 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_6),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        7 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_7),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        8 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_8),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        9 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_9),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        10 -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_10),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
        null -> {
            Image(
                painter = painterResource(id = R.drawable.ic_level_none),
                contentDescription = null,
                modifier = Modifier.size(width, height).then(modifier),
            )
        }
    }
}

/**
 * One page of the levels panel. The caller sets the width through modifier, and the vertical
 * padding is added inside it.
 */
@Composable
fun LevelsItem(rank: DivisionLevelAndRank, modifier: Modifier) {
    val colors = LocalColors.current

    // Local helper that captures colors. Padding comes before background, so the 1dp grey line is
    // inset 16dp from each side.
    @Composable
    fun divider() {
        Box(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(colors.grey3)
        )
    }

    Column(
        modifier = modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = 10.dp,
            bottom = 12.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val divisionName = rank.divisionName.uppercase()
        val year = rank.competitionYear
        // Uppercased only when present. A null name hides the competition line below.
        val competitionName = rank.competitionName?.uppercase()
        val rankValue = rank.rank.rank
        val rankRegion = rank.competitionRegion
        val levelValue = rank.level

        CFText(
            text = divisionName,
            style = OldTypography.Overline.XS.auto(colors.black),
            singleLine = true,
        )

        VerticalSpacer(12.dp)

        divider()

        VerticalSpacer(12.dp)

        // The "year name" line needs both values; if either is missing, the line is left out.
        if (year != null && competitionName != null) {
            CFText(
                text = "$year $competitionName",
                style = OldTypography.Overline.XS.auto(colors.offBlack),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                singleLine = true,
            )
        }

        RankText(
            rankValue,
            Typography.Header.M.auto(colors.black),
            Typography.Header.XS.auto(colors.black),
        )

        // The region line is skipped when the region is null or empty.
        if (rankRegion != null && rankRegion.isNotEmpty()) {
            CFText(
                text = rankRegion,
                style = OldTypography.Overline.XXS.auto(colors.grey5),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                singleLine = true,
            )
        }

        VerticalSpacer(12.dp)

        divider()

        VerticalSpacer(14.dp)

        // A null level shows the placeholder badge through LevelBadge.
        LevelBadge(level = levelValue, width = 54.dp, height = 58.dp)
    }
}

/**
 * The levels explained, in the sheet that [LevelsContainerLayout] opens: a title with a close icon
 * that calls [onHide], the level badges from the lowest to the highest over an arrow towards
 * increased fitness, and how levels are earned.
 */
@Composable
fun LevelsInfoDetail(onHide: () -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // Canvas draw code works in pixels, so 10dp and 1dp are converted once here with the current
    // density and passed to both draw helpers.
    val (arrowHeight, lineWidth) = with(LocalDensity.current) { 10.dp.toPx() to 1.dp.toPx() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.white)
            .padding(24.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title's weight fills the free width, which pushes the close icon to the row's
            // end.
            CFText(strings[LocalizedStringKey.LEVEL_TITLE], Typography.Header.S(colors.black), Modifier.weight(1f))
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable { onHide() },
            )
        }
        VerticalSpacer(16.dp)
        Canvas(Modifier.fillMaxWidth().height(10.dp), onDraw = LevelsInfoDetailRule(colors, arrowHeight, lineWidth))
        VerticalSpacer(16.dp)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // Always shows all ten badges from 1 to 10. SpaceBetween puts the first and last
            // badges at the row's edges.
            for (level in 1..10) {
                LevelBadge(level = level, width = 26.dp, height = 28.dp)
            }
        }
        VerticalSpacer(8.dp)
        // arrowHeight is passed twice, once for each of two size parameters of this helper.
        Canvas(
            Modifier.fillMaxWidth().height(10.dp),
            onDraw = LevelsInfoDetailAccent(colors, arrowHeight, arrowHeight, lineWidth),
        )
        // Aligned to the column's end, so the label sits under the right end of the line above.
        CFText(
            strings[LocalizedStringKey.LEVEL_INCREASED_FITNESS].uppercase(),
            OldTypography.Overline.XS.auto(colors.black),
            Modifier.align(Alignment.End),
        )
        VerticalSpacer(16.dp)
        CFText(strings[LocalizedStringKey.LEVEL_DESCRIPTION], Typography.Body.M(colors.offBlack))
        VerticalSpacer(8.dp)
        // The bullet character is added here rather than in the localized strings.
        CFText("• " + strings[LocalizedStringKey.LEVEL_BULLET_LIST_1], Typography.Body.M(colors.offBlack))
        CFText("• " + strings[LocalizedStringKey.LEVEL_BULLET_LIST_2], Typography.Body.M(colors.offBlack))
    }
}
