/*
 * Renders the athletes tab as one vertically scrolling column with three sections: featured
 * athlete cards, followed athletes, and a top-athletes list split by division.
 * AthletesLandingScreen collects the view model's state and hands each section plain values plus
 * callbacks, so the sections keep no state beyond their own horizontal scroll positions. Every
 * card click goes through one handler, which checks the runtime type of the clicked item and asks
 * the router to open the matching leaderboard. The division toggle instead goes back to the view
 * model to reload the top list. The featured and followed sections each choose between loading,
 * error and content, in that order of priority.
 */
package com.syvevex.games.android.ui.games.athletes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.fullHorizontal
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.AthleteWithLatestCompResults
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.TopAthletesDivision
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject

/**
 * Shared by the featured loading box and FeaturedAthleteCardItem, so the spinner reserves the same
 * height as the cards and the page does not jump when the data arrives.
 */
val featuredCardHeight = 330.dp
/**
 * Plays the same role for the followed section: the loading box and each FollowCard use this
 * height.
 */
val followCardHeight = 204.dp
/**
 * Used as the section headers' start padding and as the gap that LeftSpacer adds before each card,
 * so the first card lines up with the header text.
 */
val leftSpacing = 16.dp

/**
 * What an athlete card opens the athlete detail from: a competition athlete (featured and
 * followed cards) or a leaderboard row (top athletes).
 */
typealias CompetitionLeaderboardPage = Any

/**
 * Gathers the view state, wires up the callbacks and lays out the sections from top to bottom; it
 * recomposes whenever the view model emits a new state.
 */
@Composable
fun AthletesLandingScreen(
    viewModel: AthleteLandingViewModel,
    onViewCreated: (AthleteLandingViewModel) -> Unit,
) {
    // The dialog model and the router are injected through Koin rather than passed in by the
    // caller.
    val dialog = koinInject<DialogViewModel>()
    val router = koinInject<RouterManager>()
    // The scroll state comes from an injected store keyed on this view model instance instead of
    // rememberScrollState, so it is not bound to this composable's own remembered state.
    val scrollState = koinInject<ScrollStateStore>().get(viewModel)

    // Reading .value here subscribes the composable to the state flow, and each emission
    // recomposes the screen with the fields unpacked below.
    val viewState = viewModel.viewState.collectAsState().value
    val followedAthletesLoading = viewState.followedAthletesLoading
    val followedAthletesError = viewState.followedAthletesError
    val followedAthletes = viewState.followedAthletes
    val topGamesAthletes = viewState.topGamesAthletes
    val topGamesYear = viewState.topGamesYear
    val topAthletesDivision = viewState.topAthletesDivision
    val featuredAthletesLoading = viewState.featuredAthletesLoading
    val featuredAthletesError = viewState.featuredAthletesError
    val featuredAthletes = viewState.featuredAthletes

    // Keyed on Unit, this block runs once when the screen enters composition rather than on every
    // recomposition, so the creation callback and the tab analytics event fire once per
    // appearance; nothing needs undoing, hence the empty onDispose.
    DisposableEffect(Unit) {
        onViewCreated(viewModel)
        viewModel.trackEvent(AnalyticsUtil.buildTab(AnalyticsConstants.Tab.ATHLETES))
        onDispose { }
    }

    // One click handler serves all three sections: it dispatches on the runtime type to the
    // matching router overload, and a value of any other type matches neither branch, so nothing
    // opens.
    val openLeaderboard = { page: CompetitionLeaderboardPage ->
        when (page) {
            is CompetitionAthlete -> router.openLeaderboard(page)
            is Leaderboard.Row -> router.openLeaderboard(page)
        }
    }
    // The full followed list opens as a dialog, not as a route.
    val openFollowed = {
        dialog.openFollowed()
    }
    // Picking a division only asks the view model to reload; the highlighted division comes back
    // through viewState.topAthletesDivision in the next state, not from local state.
    val onTopGamesClick = { division: TopAthletesDivision ->
        viewModel.loadTopAthletes(division)
    }

    val colors = LocalColors.current

    // The root column scrolls with the injected state and paints grey6 behind every section.
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .background(colors.grey6)
            .testTag("scrollView")
            .semantics {
                contentDescription = ""
            },
    ) {
        FeaturedAthletesSection(
            loading = featuredAthletesLoading,
            error = featuredAthletesError,
            athletes = featuredAthletes,
            onClick = openLeaderboard
        )

        VerticalSpacer(64.dp)

        FollowedAthletesSection(
            loading = followedAthletesLoading,
            error = followedAthletesError,
            athletes = followedAthletes,
            onClick = openLeaderboard,
            onViewAll = openFollowed
        )

        VerticalSpacer(40.dp)

        // The top section has no loading or error display of its own; it stays absent until both
        // the list and its year are known.
        if (topGamesAthletes != null && topGamesYear != null) {
            TopGamesAthletesSection(
                athletes = topGamesAthletes,
                year = topGamesYear,
                onDivisionClick = onTopGamesClick,
                selectedDivision = topAthletesDivision,
                onClick = openLeaderboard
            )
        }
    }
}

// region FEATURED ATHLETES

@Composable
fun FeaturedAthletesSection(
    loading: Boolean,
    error: String?,
    athletes: List<FeaturedAthleteCard>?,
    onClick: (CompetitionLeaderboardPage) -> Unit
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current

    // Declared locally so each branch below can emit the header itself; because it is only called
    // inside branches, the header vanishes along with the section when there is nothing to show.
    @Composable
    fun applyHeader() {
        VerticalSpacer(50.dp)

        Row {
            CFText(
                text = strings.get(LocalizedStringKey.GENERAL_FEATURED).uppercase(),
                style = OldTypography.Overline.M(color = colors.black),
                modifier = Modifier
                    .padding(start = leftSpacing)
            )
        }

        VerticalSpacer(20.dp)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("featuredAthletes")
            .semantics {
                contentDescription = ""
            }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The branch order sets priority: loading beats an error, and an error beats data. If
            // no branch applies, for example a null or empty list with no error, the section emits
            // neither header nor content.
            when {
                loading -> {
                    applyHeader()

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(featuredCardHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingSpinner(false)
                    }
                }

                error != null -> {
                    applyHeader()

                    CFText(
                        text = error,
                        style = OldTypography.Body.M(color = colors.black),
                        textAlign = TextAlign.Center,
                    )
                }

                !athletes.isNullOrEmpty() -> {
                    applyHeader()

                    // Each card row remembers its own scroll state, so its horizontal position
                    // survives recompositions of this section.
                    Row(
                        modifier = Modifier
                            .horizontalScroll(state = rememberScrollState())
                    ) {
                        // The spacer comes before every card, giving a leftSpacing gap before the
                        // first card and between neighbours but none after the last; three cards
                        // give three 16dp gaps.
                        athletes.forEach { athlete ->
                            LeftSpacer()

                            FeaturedAthleteCardItem(
                                card = athlete,
                                onClick = onClick
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a fixed 270 by 330 dp black card with a square picture on top and the name and division in
 * the band beneath; a tap anywhere passes card.athlete to onClick, which the landing screen routes
 * by its runtime type.
 */
@Composable
fun FeaturedAthleteCardItem(
    card: FeaturedAthleteCard,
    onClick: (CompetitionLeaderboardPage) -> Unit
) {
    val colors = LocalColors.current
    val athlete = card.athlete
    val countryFlagUrl = athlete.countryFlagUrl
    val divisionName = athlete.divisionName

    // Because clickable comes after clip, the ripple is drawn inside the 5dp rounded corners.
    ConstraintLayout(
        modifier = Modifier
            .height(featuredCardHeight)
            .width(270.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(colors.black)
            .clickable { onClick(athlete) }
    ) {
        // There are two constraint references: imageBox anchors the picture, and the reference
        // called countryFlag is attached to the name column further down.
        val (imageBox, countryFlag) = createRefs()

        // Without a profile picture URL, no image is emitted at all.
        athlete.profilePicUrl?.let {
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(imageBox) {
                        top.linkTo(parent.top)
                        fullHorizontal()

                        // The width follows the start and end links, and the 1:1 ratio makes the
                        // height equal the width: at the 270dp card width the picture is 270dp
                        // square, leaving 330 − 270 = 60dp for the text column below.
                        width = Dimension.fillToConstraints
                        height = Dimension.ratio("1:1")
                    }
            )
        }

        countryFlagUrl?.let {
            CountryFlag(it)
        }

        LeftSpacer()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(countryFlag) {
                    bottom.linkTo(parent.bottom)
                    fullHorizontal()
                    // Because its height fills the constraints, the column stretches exactly from
                    // its top link to the card's bottom instead of wrapping its text.
                    height = Dimension.fillToConstraints
                    // Linking the top to the bottom of imageBox fills the band below the picture;
                    // if there is no profile picture the image ref has no constraints to link to.
                    top.linkTo(imageBox.bottom)

                    width = Dimension.fillToConstraints
                }
        ) {
            // First and last name are joined with one space and uppercased as a single string.
            CFText(
                text = "${athlete.firstName} ${athlete.lastName}".uppercase(),
                style = OldTypography.Overline.M(color = colors.white),
            )

            // A missing division renders as empty text rather than dropping the line.
            CFText(
                text = divisionName.orEmpty(),
                style = OldTypography.Overline.M(color = colors.white),
            )
        }
    }
}

// endregion

// region FOLLOWING SECTION

@Composable
fun FollowedAthletesSection(
    loading: Boolean,
    error: String?,
    athletes: List<AthleteWithLatestCompResults>,
    onClick: (CompetitionLeaderboardPage) -> Unit,
    onViewAll: () -> Unit
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current

    // Unlike the featured section, the FOLLOWING header is always shown, whatever the loading or
    // error state.
    Row {
        Column {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(start = leftSpacing, end = 20.dp)
                    .fillMaxWidth()
            ) {
                CFText(
                    text = strings.get(LocalizedStringKey.GENERAL_FOLLOWING).uppercase(),
                    style = OldTypography.Overline.M(color = colors.black),
                )

                // The View all link depends only on the list being non-empty, so it can appear
                // next to the spinner or an error if entries are already present.
                if (athletes.isNotEmpty()) {

                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable { onViewAll() },
                        verticalArrangement = Arrangement.Center
                    ) {

                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CFText(
                                text = strings.get(LocalizedStringKey.GENERAL_VIEW_ALL).uppercase(),
                                style = OldTypography.Overline.S(color = colors.black),
                            )

                            HorizontalSpacer(2.dp)

                            Image(
                                painter = painterResource(id = R.drawable.ic_right_arrow),
                                contentDescription = null,
                                modifier = Modifier.offset(y = .4.dp)
                            )
                        }
                    }
                }
            }

            VerticalSpacer(20.dp)

            // The priority matches the featured section: loading, then error, then an empty list,
            // then the cards. Here the list is non-null, so the empty case gets its own
            // placeholder instead of rendering nothing.
            when {
                loading ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(followCardHeight),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingSpinner(false)
                    }

                error != null ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        CFText(
                            text = error,
                            style = OldTypography.Body.M(color = colors.black),
                            textAlign = TextAlign.Center,
                        )
                    }

                athletes.isEmpty() -> {
                    EmptyFollowedAthletesRow()

                    // This 1dp full-width spacer carries the "followedAthletes" test tag; it is
                    // emitted only in the empty and populated branches, so the tag is absent while
                    // loading or on error.
                    VerticalSpacer(
                        height = 1.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("followedAthletes")
                            .semantics {
                                contentDescription = ""
                            },
                    )
                }

                else -> {
                    Row(
                        modifier = Modifier
                            .horizontalScroll(state = rememberScrollState()),
                    ) {
                        // Spacing works as in the featured row: one leftSpacing gap before each
                        // card and none after the last.
                        athletes.forEach { athlete ->
                            LeftSpacer()

                            FollowCard(
                                results = athlete,
                                onClick = onClick
                            )
                        }
                    }

                    VerticalSpacer(
                        height = 1.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("followedAthletes")
                            .semantics {
                                contentDescription = ""
                            },
                    )
                }
            }
        }
    }
}

/**
 * Draws a 180 by 204 dp white card for one followed athlete with a round picture, a single-line
 * name, a divider, then the latest event name and score; a tap passes results.athlete to onClick.
 */
@Composable
fun FollowCard(
    results: AthleteWithLatestCompResults,
    onClick: (CompetitionLeaderboardPage) -> Unit
) {
    val colors = LocalColors.current

    // Modifier order matters here: the border is drawn on the outer bounds, clip rounds the white
    // background, and clickable sits before padding, so the 14dp side padding belongs to the touch
    // area while the content is inset by it.
    Column(
        modifier = Modifier
            .width(180.dp)
            .height(followCardHeight)
            .border(
                width = 1.dp,
                color = colorResource(id = R.color.transparent_18),
                shape = RoundedCornerShape(4.dp)
            )
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.white))
            .clickable { onClick(results.athlete) }
            .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val strings = LocalStrings.current
        val athlete = results.athlete
        val imageUrl = athlete.profilePicUrl

        VerticalSpacer(8.dp)

        // With no picture URL, nothing reserves its 64dp, so the name and everything below move
        // up.
        imageUrl?.let {
            Image(
                painter = rememberAsyncImagePainter(it),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape),
            )
        }

        val athleteName = "${athlete.firstName} ${athlete.lastName}"

        // The name row has a fixed 54dp height and single-line text, so long names never shift the
        // divider from one card to the next.
        Row(
            modifier = Modifier
                .height(54.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CFText(
                text = athleteName,
                style = OldTypography.Body.Auto(
                    color = colors.black,
                    fontSize = 18.sp
                ),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                singleLine = true,
            )

        }

        Divider()

        VerticalSpacer(16.dp)

        // Prefix the event name with the competition type when one is known
        val latestEventName = results.latestCompTypeStringKey?.let {
            "${strings.get(it)} - ${results.latestEventName}"
        } ?: results.latestEventName
        val latestEventScore = results.latestEventScore

        // For example, if the type key resolves to "Online" and the event is "Event 2", the label
        // reads "ONLINE - EVENT 2". With no key it is just the event name uppercased, and when
        // that name is null the line is skipped.
        latestEventName?.let {
            CFText(
                text = it.uppercase(),
                style = OldTypography.Overline.Auto(
                    color = colors.grey3,
                    fontSize = OldTypography.Overline.S.baseFontSize
                ),
                singleLine = true
            )
        }

        // The 8dp gap is emitted even when the event name or the score is missing.
        VerticalSpacer(8.dp)

        // A null score shows nothing; otherwise it appears uppercased in the blue accent colour.
        latestEventScore?.let {
            CFText(
                text = it.uppercase(),
                style = OldTypography.Overline.M(color = colors.cfBlue1),
            )
        }
    }
}

/**
 * Emits the leftSpacing horizontal gap placed before each card in the featured and followed rows.
 */
@Composable
fun LeftSpacer() {
    HorizontalSpacer(leftSpacing)
}

// endregion

// region TOP ATHLETES

@Composable
fun TopGamesAthletesSection(
    athletes: List<Leaderboard.Row>,
    year: Int,
    onDivisionClick: (TopAthletesDivision) -> Unit,
    selectedDivision: TopAthletesDivision,
    onClick: (CompetitionLeaderboardPage) -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current

    // A blue header holding the year, the localized top-40 title and the two division toggles sits
    // above the leaderboard rows; 50dp of bottom padding closes the section.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 50.dp)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .background(color = colors.cfBlue1)
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    VerticalSpacer(20.dp)

                    CFText(
                        text = year.toString(),
                        style = Typography.Overline.M(color = colors.white),
                    )

                    CFText(
                        text = strings.get(LocalizedStringKey.LEADERBOARD_TOP_40).uppercase(),
                        style = Typography.Header.XL(color = colors.white),
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 18.dp)
                    ) {
                        // Each division keeps its own corner radius: 6dp for men and 9dp for
                        // women.
                        val radius6 = RoundedCornerShape(6.dp)
                        val radius9 = RoundedCornerShape(9.dp)

                        // Being local, each toggle reads selectedDivision, the shapes and
                        // onDivisionClick from the enclosing scope without having them passed in.
                        @Composable
                        fun DivisionColumn(division: TopAthletesDivision) {
                            // This when is used as an expression with no else branch, so it
                            // compiles only while TopAthletesDivision has exactly these two
                            // entries; adding an entry requires a branch here and in the text
                            // mapping below.
                            val shape = when (division) {
                                TopAthletesDivision.MEN -> radius6
                                TopAthletesDivision.WOMEN -> radius9
                            }
                            val text = when (division) {
                                TopAthletesDivision.MEN -> strings.get(LocalizedStringKey.GENERAL_MEN)
                                TopAthletesDivision.WOMEN -> strings.get(LocalizedStringKey.GENERAL_WOMEN)
                            }
                            val height = 32.dp

                            // With weight(1f), each toggle takes half of the row's width left
                            // after the 18dp side padding. A click calls onDivisionClick even for
                            // the division already selected, which triggers another load.
                            Column(
                                modifier = Modifier
                                    .height(height)
                                    .weight(1f)
                                    .clickable { onDivisionClick(division) }
                                    .then(
                                        if (division == selectedDivision) {
                                            Modifier
                                                .border(
                                                    width = 1.dp,
                                                    color = colors.white,
                                                    shape = shape
                                                )
                                                .clip(shape)
                                                .background(color = colors.white)

                                        } else {
                                            Modifier
                                                .border(
                                                    width = 1.dp,
                                                    color = colors.grey3,
                                                    shape = shape
                                                )
                                                .clip(shape)
                                                .background(color = colors.transparent)
                                        }
                                    ),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CFText(
                                    text = text,
                                    style = OldTypography.Button.S(
                                        color = if (selectedDivision == division) {
                                            colors.black
                                        } else colors.grey3
                                    ),
                                )
                            }
                        }

                        // The order of these two calls puts men on the left and women on the
                        // right.
                        DivisionColumn(TopAthletesDivision.MEN)
                        DivisionColumn(TopAthletesDivision.WOMEN)
                    }

                    VerticalSpacer(28.dp)
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Every row, the last one included, is followed by a divider.
                    athletes.forEach { athlete ->
                        TopAthletesItem(
                            athlete = athlete,
                            onClick = onClick
                        )

                        Divider()
                    }

                    // This 1dp spacer carries the "topAthletes" test tag and is emitted even when
                    // the list is empty, marking the end of the section.
                    VerticalSpacer(
                        height = 1.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("topAthletes")
                            .semantics {
                                contentDescription = ""
                            },
                    )
                }
            }
        }
    }
}

/**
 * Draws one 96dp row per leaderboard entry with a round picture, an optional flag, the competitor
 * name and a trailing arrow; a tap passes the row itself to onClick.
 */
@Composable
fun TopAthletesItem(
    athlete: Leaderboard.Row,
    onClick: (CompetitionLeaderboardPage) -> Unit
) {
    val colors = LocalColors.current

    // Because clickable comes after padding, the 18dp start and 20dp end insets lie outside the
    // touch area.
    Row(
        modifier = Modifier
            .height(96.dp)
            .padding(start = 18.dp, end = 20.dp)
            .clickable { onClick(athlete) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = rememberAsyncImagePainter(athlete.profileImageUrl),
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape),
        )

        // The 12dp gap is added only together with the flag, so without one the name sits 6dp from
        // the picture; with one, the flag sits 12dp from the picture and the name 6dp after the
        // flag.
        athlete.countryOfOriginFlagUrl?.let {
            HorizontalSpacer(12.dp)

            CountryFlag(it, 18.dp, 24.dp)
        }

        HorizontalSpacer(6.dp)

        CFText(
            text = athlete.competitorName,
            style = OldTypography.Body.M(color = colors.black),
        )

        // By taking the remaining width with weight(1f), this column pushes the arrow to the far
        // end of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // rotate(270f) turns the dropdown drawable three quarters of a turn clockwise, which
            // is the same as a quarter turn counterclockwise.
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown_arrow),
                contentDescription = null,
                modifier = Modifier.rotate(270f),
                tint = colors.grey3
            )
        }
    }
}

// endregion
