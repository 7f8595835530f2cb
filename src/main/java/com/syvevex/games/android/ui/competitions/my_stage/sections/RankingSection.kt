/*
 * Draws a ranking section made of three parts: a header with a title and a rank-type toggle, a
 * horizontal pager of stat cards, and a row of page dots. RankingSection collects the view model's
 * state and reads the card list and rank type from it. It sends card clicks, header clicks and
 * page changes back to the view model, each with the same year. OpenStatCardItem draws each page,
 * choosing an icon from the card's icon subtype. RankTypeLayout then shows either the rank number
 * or the percentile, each with its own suffix, depending on rankType.
 */
package com.syvevex.games.android.ui.competitions.my_stage.sections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.RankText
import com.syvevex.games.android.ui.shared.RankTypeDirection
import com.syvevex.games.android.ui.shared.RankTypeToggle
import com.syvevex.games.android.ui.shared.RankTypeToggleColorScheme
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalDecimalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.OpenStatCard
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.RankingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject

/**
 * Width of the icon box and its image in each card; the icon box and its 12dp spacer both take
 * their width before the weighted columns share what is left.
 */
val homeStatsImageDimen = 48.dp
/**
 * Used both as the pager height and as each card's row height, so a card fills its page exactly.
 */
val userStatCardHeight = 72.dp

/**
 * Every callback passes the view model the year it was given, and the card click also passes the
 * current rankType. Rendering follows the collected state on each recomposition.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun RankingSection(viewModel: RankingSectionViewModel, year: String) {
    val c = LocalColors.current
    // The router comes from Koin and is handed to the view model on card clicks, so the view
    // model, not this composable, does the navigation.
    val r = koinInject<RouterManager>()
    val state by viewModel.viewState.collectAsState()
    val rankType = state.rankType
    // The page-count lambda reads viewState.value rather than the collected state, so the pager
    // sees the latest list size whenever it re-reads the count; a null list gives zero pages.
    val pagerState = rememberPagerState {
        viewModel.viewState.value.openStatCards?.size ?: 0
    }
    // A null list is treated as empty, so the pager and the dot row both render nothing. Pager
    // pages index into this list, so its size must match the page count.
    val openStatCards = state.openStatCards ?: emptyList()
    val onOpenStatCardClicked: (OpenStatCard) -> Unit = { openStatCard ->
        viewModel.onOpenStatCardClicked(r, openStatCard, year, rankType)
    }
    // Only the year is sent; the header does not pass the rank type it shows.
    val onHeaderClick: () -> Unit = { viewModel.onHeaderClick(year) }
    // Reports the selected card whenever the pager settles on another page
    LaunchedEffect(key1 = pagerState) {
        // snapshotFlow emits the starting page once, then again only when currentPage changes to a
        // different value, so repeated reads of the same page send nothing.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            viewModel.onPageChanged(page, state.openStatCards, year, rankType)
        }
    }
    // testTagsAsResourceId exposes the "homeRanking" tag as a resource id, so UI tests outside
    // Compose can find this section.
    Column(
        modifier = Modifier
            .testTag("homeRanking")
            .semantics { testTagsAsResourceId = true }
            .fillMaxWidth()
            .background(color = c.grey100)
            .padding(top = 32.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Header(viewModel.title, rankType, onHeaderClick)
        // derivedStateOf lets the dot row recompose only when the page index changes, not on every
        // scroll offset frame.
        val pagerPosition by remember {
            derivedStateOf {
                pagerState.currentPage
            }
        }

        // The 16dp horizontal content padding leaves room for the neighbouring cards to show at
        // the edges, with 8dp between pages.
        HorizontalPager(
            modifier = Modifier.height(userStatCardHeight),
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 8.dp,
        ) { page ->
            val statCard = openStatCards[page]
            OpenStatCardItem(statCard, onOpenStatCardClicked, rankType)
        }
        VerticalSpacer(12.dp)
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top ,
        ) {
            // There is one 4dp dot per card. For example, with three cards on page 1, dot 1 is
            // offBlack and dots 0 and 2 are grey3.
            openStatCards.forEachIndexed { index, _ ->
                val color = if (index == pagerPosition) {
                    c.offBlack
                } else {
                    c.grey3
                }
                Box(
                    modifier = Modifier
                        .size(4.dp)
                        .clip(CircleShape)
                        .background(color = color)
                )
            }
        }
        VerticalSpacer(4.dp)
    }
}

/**
 * A null title shows as empty text. Only the Column around the toggle is clickable, and it just
 * calls onHeaderClick; the toggle itself only displays the rankType it is given.
 */
@Composable
fun Header(title: String?, rankType: RankType, onHeaderClick: () -> Unit) {
    val c = LocalColors.current
    val s = LocalStrings.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CFText(title.orEmpty(), Typography.Header.M(c.offBlack))
        // This inner row fills the width left after the title and uses End arrangement, so the
        // label and toggle sit against the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CFText(s[LocalizedStringKey.HOME_SHOW_AS], Typography.Overline.XS(c.grey1))
            HorizontalSpacer(8.dp)
            Column(
                modifier = Modifier.clickable(
                    onClick = {
                        onHeaderClick()
                    }
                )
            ) {
                RankTypeToggle(
                    rankType,
                    RankTypeDirection.HORIZONTAL,
                    RankTypeToggleColorScheme(c.offBlack, c.grey1)
                )
            }
        }
    }
}

/**
 * The whole card is clickable. Indication null means no ripple or pressed effect is drawn.
 * composed lets the interaction source be remembered inside the modifier chain.
 */
@Composable
fun OpenStatCardItem(card: OpenStatCard, onClick: (OpenStatCard) -> Unit, rankType: RankType) {
    val c = LocalColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(userStatCardHeight)
            .background(color = c.white)
            .composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    onClick(card)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // These three vars are set from the card's icon subtype. If there is no icon, or the
        // subtype is not listed, painter stays null and neither the image box nor its spacer is
        // drawn. The var named alignment holds the ContentScale: FillWidth for drawable icons,
        // Crop for country flags.
        var painter: Painter? = null
        var alignment = ContentScale.FillWidth
        var clip: Modifier = Modifier
        card.icon?.let {
            when (it) {
                is OpenStatCard.Icon.Country -> {
                    // Country flags load asynchronously from flagUrl through Coil. They are the
                    // only icons that get the extra rounded clip and Crop scaling.
                    painter = rememberAsyncImagePainter(
                        model = it.flagUrl
                    )
                    alignment = ContentScale.Crop
                    clip = Modifier
                        .clip(RoundedCornerShape(4.dp))

                }

                is OpenStatCard.Icon.Worldwide.White -> {
                    painter = painterResource(R.drawable.ic_games_logo)
                }

                is OpenStatCard.Icon.Continent.Asia -> {
                    painter = painterResource(R.drawable.ic_continent_asia)
                }

                is OpenStatCard.Icon.Continent.Africa -> {
                    painter = painterResource(R.drawable.ic_continent_africa)
                }

                is OpenStatCard.Icon.Continent.Europe -> {
                    painter = painterResource(R.drawable.ic_continent_europe)
                }

                is OpenStatCard.Icon.Continent.NA -> {
                    painter = painterResource(R.drawable.ic_continent_north_america)
                }

                is OpenStatCard.Icon.Continent.Oceania -> {
                    painter = painterResource(R.drawable.ic_continent_oceania)
                }

                is OpenStatCard.Icon.Continent.SA -> {
                    painter = painterResource(R.drawable.ic_continent_south_america)
                }

                is OpenStatCard.Icon.Affiliate -> {
                    painter = painterResource(R.drawable.ic_crossfit_affiliates)
                }

                else -> {}
            }
        }
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is the only weighted child of its parent row, so it takes all the remaining
                // width. Inside it, after the fixed icon box and spacer, the three weighted
                // children split the rest in the ratio 55:38:15. Their weights add up to 1.08, so
                // each one's share is its weight divided by that sum.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .weight(0.62f),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // painter is a var assigned inside a lambda, so the compiler cannot smart-cast
                    // it. The !! below holds because this block runs only when painter is
                    // non-null.
                    painter?.let {
                        Box(
                            modifier = Modifier.width(homeStatsImageDimen).fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ){
                            Image(
                                modifier = Modifier.width(homeStatsImageDimen).then(clip)
                                    .clip(RoundedCornerShape(4.dp)),
                                painter = painter!!,
                                contentScale = alignment,
                                contentDescription = null
                            )
                        }
                        HorizontalSpacer(12.dp)
                    }
                    // Title and subtitle
                    Column(
                        modifier = Modifier.weight(0.55f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The title may wrap to two lines; the division text is uppercased and
                        // kept to one line.
                        CFText(
                            text = card.title,
                            style = Typography.Body.M.auto(c.offBlack),
                            maxLines = 2
                        )
                        CFText(
                            text = card.divisionScaledText.uppercase(),
                            style = Typography.Overline.XS.auto(c.grey1),
                            maxLines = 1
                        )
                    }
                    // Rank and total athletes
                    Column(
                        modifier = Modifier.weight(0.38f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            RankTypeLayout(card, rankType)
                        }
                    }
                    Box(
                        modifier = Modifier.weight(0.15f).fillMaxHeight()
                            .padding(end = 12.dp),
                        contentAlignment = Alignment.CenterEnd
                    ){
                        // This decorative arrow reuses the dropdown drawable, rotated and tinted
                        // cfBlue1. Its null content description keeps it out of accessibility
                        // output.
                        Image(
                            painter = painterResource(R.drawable.ic_dropdown_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp).rotate(270f),
                            colorFilter = ColorFilter.tint(c.cfBlue1),
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is a RowScope extension so it can apply weight inside the caller's row. text is null when
 * the card lacks the field for the current rankType: percentile for PERCENTILE, rank for NUMBER.
 */
@Composable
fun RowScope.RankTypeLayout(card: OpenStatCard, rankType: RankType){
    val text = when(rankType){
        RankType.PERCENTILE -> card.percentile?.percentile?.toString()
        RankType.NUMBER -> card.rank?.rank
    }
    val c = LocalColors.current
    val s = LocalStrings.current
    val dc = LocalDecimalConverter.current
    // This row is the only weighted child of the caller's row, so it spans that row's full width
    // and aligns its content to the end.
    Row(
        modifier = Modifier.weight(0.38f)
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // For NUMBER, the suffix is the localized "of" string, a space, and totalAthletes
        // formatted by the decimal converter; a missing total gives an empty suffix. For
        // PERCENTILE, it is the localized percentile label.
        val suffix = when(rankType) {
            RankType.NUMBER -> {
                card.rank?.totalAthletes?.let {
                    val subText = s[LocalizedStringKey.GENERAL_OF] + " " + dc(it)
                    subText
                } ?: ""
            }
            RankType.PERCENTILE -> {
                s[LocalizedStringKey.GENERAL_PERCENTILE]
            }
        }
        Column(
            modifier = Modifier.weight(0.55f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // The value is passed even when null, with two bold data styles and end alignment on a
            // full-width modifier.
            RankText(
                text,
                Typography.Data.LBold(c.cfBlue1),
                Typography.Data.SBold(c.cfBlue1),
                Modifier.fillMaxWidth(),
                Modifier.fillMaxWidth(),
                TextAlign.End
            )
            // The uppercased suffix is shown only when there is a value, so a card without a rank
            // or percentile shows no orphaned "of N" or label line.
            if (text != null) {
                CFText(
                    suffix.uppercase(),
                    Typography.Data.S(
                        c.grey1
                    )
                )
            }
        }
    }
}
