package com.syvevex.games.android.ui.games.leaderboard

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.components.LeaderboardGrid
import com.syvevex.games.android.ui.components.rememberDefaultModalBottomSheetState
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import org.koin.compose.koinInject
import java.util.Locale

/**
 * The event tracked when a jump item is chosen. Affiliate leaderboards carry the affiliate's name
 * and id; the Affiliate case is tested before the wider Filterable one.
 */
private fun jumpItemEvent(jumpItem: LeaderboardJumpItem): AnalyticsEvent = when (jumpItem) {
    is LeaderboardJumpItem.CustomLeaderboard -> AnalyticsEvent("Custom Leaderboard Clicked", emptyMap(), false)
    is LeaderboardJumpItem.Filterable.Affiliate -> AnalyticsEvent(
        "Affiliate Leaderboard Clicked",
        mapOf("affiliate_name" to jumpItem.item.name, "affiliate_id" to jumpItem.item.id),
        false,
    )
    is LeaderboardJumpItem.Filterable -> AnalyticsEvent("Overall Leaderboard Clicked", emptyMap(), false)
}

/**
 * The leaderboard tab of a stage: the competition with its sponsor, the leaderboard views (overall,
 * the user's affiliate, custom leaderboards), the filters and their pills, the signed-in user's own
 * row, and the rows, loaded page by page as the list scrolls.
 */
@Composable
fun GamesLeaderboardScreen(stageViewModel: StageViewModel) {
    // The cast throws outside MainActivity, whose launchUrl, custom-tab launcher and closed
    // listener are used below.
    val activity = LocalActivity.current as MainActivity
    val dialogViewModel = koinInject<DialogViewModel>()
    val modalManager = koinInject<CFModalManager>()
    val colors = LocalColors.current
    // The leaderboard view model is taken from the stage view model rather than injected here.
    val viewModel = stageViewModel._leaderboardViewModel
    val viewState by viewModel.viewState.collectAsState()
    val interactiveState by viewModel.interactiveState.collectAsState()
    val dropdownState = rememberDefaultModalBottomSheetState(modalManager)
    val listState = rememberLazyListState()
    // Plain remember: the expanded state resets when the screen leaves composition, including on a
    // configuration change.
    var userStatsExpanded by remember { mutableStateOf(false) }

    // Items are null before the first page arrives; that is treated as no rows.
    val rows = viewState.pagination.items.orEmpty()
    // Falls back to the view model's own choice when the view state has none, so the header always
    // gets a jump item.
    val selectedJumpItem = viewState.selectedJumpItem ?: viewModel.selectedJumpItem

    // The filters dialog edits the filters saved for this tab; submitting reloads from page one.
    val onFiltersClicked: () -> Unit = {
        dialogViewModel.addDialog(
            DialogRoute.Filters.Leaderboard(
                onSubmit = { viewModel.reset() },
                context = viewModel.tabContext,
                filterType = (selectedJumpItem as? LeaderboardJumpItem.Filterable)?.filterType ?: FilterType.LEADERBOARD,
            )
        )
    }
    // The page to create a custom leaderboard opens in a custom tab; once it closes, the jump items
    // are loaded again so the new leaderboard shows up.
    val onCreateCustomLeaderboard: () -> Unit = {
        modalManager.dismiss()
        activity.createCustomLeaderboardClosedListener = { viewModel.refreshJumpItems() }
        activity.createCustomLeaderboardLauncher?.let { activity.launchCustomTab(it, viewModel.getCreateCustomLeaderboardUrl()) }
    }
    // Rebuilt on each recomposition, so the dropdown gets the jump items and selection current at
    // tap time.
    val onJumpItemsClicked: () -> Unit = {
        modalManager.updateAndShow(
            RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
            ModalRoute.OpenDropdown(
                dropdownState,
                viewState.jumpItems,
                selectedJumpItem,
                { jumpItem ->
                    viewModel.selectJumpItem(jumpItem)
                    // Tracked after the selection, with the event picked by the item's type.
                    viewModel.trackEvent(jumpItemEvent(jumpItem))
                },
                onCreateCustomLeaderboard,
            ),
        )
    }

    // A row asked for (an athlete filter) is scrolled to once its page has loaded.
    LaunchedEffect(interactiveState.scrollToAthleteId, rows) {
        val athleteId = interactiveState.scrollToAthleteId ?: return@LaunchedEffect
        // The index is -1 while the athlete's row is not loaded. The effect runs again on every
        // change to rows, so a later page can still supply it.
        val index = rows.indexOfFirst { it.competitorId == athleteId }
        // The list position is one past the row's index: the third row, index 2, is scrolled to as
        // item 3.
        if (index >= 0) listState.scrollToItem(index + 1)
    }
    // The next page loads when the last rows come into view.
    val nearEnd by remember {
        derivedStateOf {
            // With nothing laid out yet, the last visible index counts as 0.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Within 5 items of the total counts as near the end. E.g. 40 items with last visible
            // index 35 gives 35 >= 35. An empty list always counts (0 >= -5).
            last >= listState.layoutInfo.totalItemsCount - 5
        }
    }
    // derivedStateOf reports only when the flag flips, so the row count is a key too. A page that
    // lands while still near the end starts the check again.
    LaunchedEffect(nearEnd, rows.size) {
        // Only nearEnd and the row count restart this effect; loading and endReached are read as
        // they stood when it started. The rows check keeps an empty list, always near the end,
        // from triggering it.
        if (nearEnd && rows.isNotEmpty() && !viewState.pagination.endReached && !viewState.loading) {
            viewModel.loadNextPage()
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(colors.white)) {
        LeaderboardHeader(
            viewModel = viewModel,
            jumpItem = selectedJumpItem,
            hasJumpItems = viewState.jumpItems.isNotEmpty(),
            onJumpItemsClicked = onJumpItemsClicked,
            onFiltersClicked = onFiltersClicked,
            onSponsorClicked = { url, name ->
                activity.launchUrl(url)
                viewModel.trackEvent(AnalyticsEvent("Sponsor Clicked", mapOf("link" to url, "link_name" to name), false))
            },
        )
        if (viewState.pills.isNotEmpty()) {
            LeaderboardPills(viewState.pills, onFiltersClicked)
        }
        viewState.userLeaderboardStats?.let { stats ->
            UserStatsBarLayout(viewState.metaData, stats, userStatsExpanded) { userStatsExpanded = !userStatsExpanded }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Shows loading both during a fetch and before the first page. A null rankLabel falls
            // back to the localized points label, and a null error to errorMessage. Rows are keyed
            // by competitorId, the same id the scroll-to lookup matches. Try again calls the same
            // reset as a filter submit.
            LeaderboardGrid(
                leaderboardMetaData = viewState.metaData,
                loading = viewState.loading || viewState.pagination.firstLoad,
                maxCompetitors = null,
                rows = rows,
                dataColumnHeader = viewState.rankLabel ?: LocalStrings.current[LocalizedStringKey.LEADERBOARDS_POINT_LABEL],
                state = listState,
                key = { it.competitorId },
                onPopulateRank = { it.overallRank },
                onPopulateDataCellText = { it.overallScore },
                scoreFirstInExpansion = false,
                rankFirstInExpansion = true,
                error = viewState.error ?: viewState.errorMessage,
                onTryAgain = { viewModel.reset() },
                onUpdateFilters = onFiltersClicked,
            )
        }
    }
}

@Composable
private fun LeaderboardHeader(
    viewModel: LeaderboardViewModel,
    jumpItem: LeaderboardJumpItem,
    hasJumpItems: Boolean,
    onJumpItemsClicked: () -> Unit,
    onFiltersClicked: () -> Unit,
    onSponsorClicked: (url: String, name: String) -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val viewState by viewModel.viewState.collectAsState()
    // toCompete is preferred over selectedCompetition when both are set.
    val competition = viewState.toCompete ?: viewState.selectedCompetition
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.offBlack)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                // Uses full_name, then name, then an empty string, upper-cased with Locale.ROOT so
                // it never follows the device language.
                CFText(
                    (competition?.full_name ?: competition?.name).orEmpty().uppercase(Locale.ROOT),
                    Typography.Header.S(colors.white),
                )
                // The leaderboard view is picked from the jump items, when there are any.
                if (hasJumpItems) {
                    Row(
                        modifier = Modifier.clickable { onJumpItemsClicked() }.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This when is an expression with no else, so it must cover every
                        // jump-item type; a new type needs a label here before it compiles.
                        val label = when (jumpItem) {
                            is LeaderboardJumpItem.Filterable.Default -> strings[LocalizedStringKey.GENERAL_OVERALL]
                            is LeaderboardJumpItem.Filterable.Affiliate ->
                                jumpItem.item.name + " " + strings[LocalizedStringKey.AFFILIATE_LEADERBOARD_TITLE_SUFFIX]
                            is LeaderboardJumpItem.CustomLeaderboard ->
                                jumpItem.item.name + " " + strings[LocalizedStringKey.CUSTOM_LEADERBOARD_TITLE_SUFFIX]
                        }
                        CFText(label.uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.grey1))
                        HorizontalSpacer(4.dp)
                        Icon(
                            painter = painterResource(R.drawable.ic_dropdown_arrow),
                            contentDescription = null,
                            tint = colors.grey1,
                        )
                    }
                }
            }
            // Custom leaderboards have no filters.
            if (jumpItem is LeaderboardJumpItem.Filterable) {
                ButtonView(
                    text = strings[LocalizedStringKey.GENERAL_FILTER],
                    style = ButtonStyle.Secondary.Black(1),
                    size = ButtonSize.XSmall,
                    leadingIcon = painterResource(R.drawable.ic_filter),
                    onClick = onFiltersClicked,
                    fillWidth = false,
                )
            }
        }
        // The competition's sponsor, when it has one, opens the sponsor's site.
        val sponsorText = competition?.leaderboard_sponsored_by_text
        val sponsorLogo = competition?.leaderboard_sponsor_mobile_logo
        val sponsorUrl = competition?.leaderboard_sponsor_link_url
        // The row appears when either the text or the logo is non-empty; it is tappable only with
        // a non-empty link.
        if (!sponsorText.isNullOrEmpty() || !sponsorLogo.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .then(
                        if (!sponsorUrl.isNullOrEmpty()) {
                            // A null sponsor text is tracked as an empty link name.
                            Modifier.clickable { onSponsorClicked(sponsorUrl, sponsorText.orEmpty()) }
                        } else Modifier
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty but non-null text still composes an empty label.
                sponsorText?.let { CFText(it.uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.grey1)) }
                if (!sponsorLogo.isNullOrEmpty()) {
                    HorizontalSpacer(8.dp)
                    AsyncImage(model = sponsorLogo, contentDescription = null, modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

/**
 * The active filters, one pill each; a tap opens the filters.
 */
@Composable
private fun LeaderboardPills(pills: List<FilterPill>, onFiltersClicked: () -> Unit) {
    val colors = LocalColors.current
    // Scroll comes before padding, so the 16dp insets scroll with the pills instead of staying
    // fixed at the edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.offBlack)
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (pill in pills) {
            // Every pill opens the whole filters dialog, not just its own filter.
            CFText(
                pill.filter.display,
                OldTypography.Body.S(colors.white),
                modifier = Modifier
                    .background(colors.brandCrossfitBlack, RoundedCornerShape(14.dp))
                    .clickable { onFiltersClicked() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}
