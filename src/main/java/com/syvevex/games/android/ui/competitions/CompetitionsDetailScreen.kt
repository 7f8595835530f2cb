/*
 * The stage detail of the COMPETITIONS tab and the function that opens it. openStage builds the
 * detail route; its onViewCreated lambda resets and initializes the StageViewModel it is given.
 * CompetitionsDetailScreen runs that lambda once, then collects the view model's state. It shows
 * an error, a spinner, or a header, a tab bar and the active tab's content, and the same view
 * model is passed to every tab screen. The header opens a stage dropdown through CFModalManager,
 * and picking a different stage goes back through openStage.
 */
package com.syvevex.games.android.ui.competitions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.competitions.my_stage.CompetitionsMyStageScreen
import com.syvevex.games.android.ui.competitions.schedule.CompetitionsScheduleScreen
import com.syvevex.games.android.ui.competitions.watch.CompetitionsWatchScreen
import com.syvevex.games.android.ui.components.rememberDefaultModalBottomSheetState
import com.syvevex.games.android.ui.games.leaderboard.GamesLeaderboardScreen
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject
import java.util.Locale

/**
 * Opens a stage's detail in the COMPETITIONS tab. Every quarterfinal id loads as the single
 * "quarterfinals" stage; what the shared stage view model held of another stage is dropped first,
 * so it is not shown while the new one loads. Once loaded, the detail opens on My Stage when the
 * user has data there, else on the schedule.
 */
fun openStage(routerManager: RouterManager, stageViewModel: StageViewModel, stage: Stage) {
    // The key is computed once, outside the lambda, so the lambda captures only the key string and
    // not the Stage.
    val stageKey = if (CompetitionType.isQuarterfinal(stage.id)) "quarterfinals" else stage.id
    // SCHEDULE is only the route's fallback tab: the screen shows it until the view model's
    // viewState carries an activeTab of its own.
    routerManager.navigateThenReplaceTop(
        Route.Competitions.Detail(
            CompetitionsTab.SCHEDULE,
            stageViewModel,
            { viewModel ->
                viewModel._myStageDataAvailable.value = null
                // Nulling the availability flag also hides the MY_STAGE tab, because the screen
                // shows that tab only when the flag is exactly true, not while it is null.
                viewModel.cachedMyStageSections = null
                // The callback runs once initialization is done; it passes null to updateActiveTab
                // instead of naming a tab.
                viewModel.initializeForCompetitionType(stageKey) { viewModel.updateActiveTab(null) }
            },
            BottomNavTab.COMPETITIONS,
        )
    )
}

/**
 * A stage of a competition with its tabs: schedule, leaderboard, my stage and watch. The stage
 * name opens the list of stages, to switch to another one in place. Tabs show only when the stage
 * has something for them: a leaderboard once it is not pending, my stage once the user has data
 * in an active competition, watch when the stage has videos.
 */
@Composable
fun CompetitionsDetailScreen(
    tab: CompetitionsTab,
    stageViewModel: StageViewModel,
    onViewCreated: (StageViewModel) -> Unit,
) {
    val colors = LocalColors.current
    val modalManager = koinInject<CFModalManager>()
    val routerManager = koinInject<RouterManager>()
    // The sheet state is remembered across recompositions and goes into the StageDropdown modal
    // route, so the modal works with this state.
    val dropdownState = rememberDefaultModalBottomSheetState(modalManager)

    // Keyed on Unit, this runs once when the screen enters composition and not on recompositions,
    // so the route's reset and initialization happen once per entry; the empty onDispose does
    // nothing on leaving.
    DisposableEffect(Unit) {
        onViewCreated(stageViewModel)
        onDispose { }
    }
    // Each new viewState or availability value recomposes the screen; a null stage means nothing
    // is loaded yet.
    val viewState by stageViewModel.viewState.collectAsState()
    val myStageDataAvailable by stageViewModel.myStageDataAvailable.collectAsState()
    val stage = viewState.stage
    // The tab chosen in the view model wins; until it chose one, the route's tab is shown.
    val activeTab = viewState.activeTab ?: tab

    // Tracks each stage and tab shown.
    DisposableEffect(stage?.id, activeTab) {
        // Only the WATCH tab is tracked here. The effect reruns whenever the stage id or the
        // active tab changes, so going from SCHEDULE to WATCH sends one watch screen event.
        // Switching stage while on WATCH sends another, and leaving WATCH sends nothing.
        if (stage != null && activeTab == CompetitionsTab.WATCH) {
            stageViewModel.trackEvent(
                AnalyticsUtil.buildScreenCompetitionStage(
                    AnalyticsConstants.Screen.COMPETITION_STAGE_WATCH, stage, AnalyticsConstants.Tab.COMPETITIONS
                )
            )
        }
        onDispose { }
    }

    // The lambda uses the stage and stage list of the composition that created it. It does nothing
    // while the stage is loading or when the list is null or empty.
    val onStageNameClicked: () -> Unit = {
        val stages = viewState.stages
        if (stage != null && !stages.isNullOrEmpty()) {
            // The dropdown is a bottom sheet with 15dp rounded top corners. Picking the stage
            // already shown does nothing, and any other stage goes back through openStage.
            modalManager.updateAndShow(
                RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                ModalRoute.StageDropdown(dropdownState, stages, stage) { selected ->
                    if (selected.id != stage.id) openStage(routerManager, stageViewModel, selected)
                },
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey6),
    ) {
        // An error wins over a loaded stage: if both are set, only the error text is shown.
        val error = viewState.error
        when {
            error != null -> Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                CFText(error, OldTypography.Body.M(colors.black))
            }
            stage == null -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingSpinner(false)
            }
            else -> {
                StageHeader(stage, onStageNameClicked)
                // The tab bar waits for the My Stage check, so a tab does not appear and vanish.
                if (viewState.tabsInitialized) {
                    // The tab list is rebuilt on each recomposition. For example, a stage for
                    // which hasLeaderboardData is false, with no My Stage data and no videos, gets
                    // SCHEDULE alone; listOfNotNull drops the nulls the takeIf calls produce.
                    StageTabs(
                        tabs = listOfNotNull(
                            CompetitionsTab.SCHEDULE,
                            CompetitionsTab.LEADERBOARD.takeIf { StageViewModel.hasLeaderboardData(stage) },
                            CompetitionsTab.MY_STAGE.takeIf {
                                // Both checks must pass: a null flag (after openStage reset it) or
                                // false hides the tab, whatever shouldShowMyStageTab says.
                                myStageDataAvailable == true && stageViewModel.shouldShowMyStageTab(stage)
                            },
                            CompetitionsTab.WATCH.takeIf { stage.watchData.isNotEmpty() },
                        ),
                        activeTab = activeTab,
                        enabled = viewState.tabsEnabled,
                        onTabClicked = { stageViewModel.updateActiveTab(it) },
                    )
                    Box(modifier = Modifier.fillMaxSize()) {
                        when (activeTab) {
                            // MY_EVENT is never in the tab list built above, but it can still be
                            // the active tab, through the route or the view model. It then shows
                            // the schedule content with no tab underlined. The same happens for
                            // any active tab that is missing from the list, such as LEADERBOARD
                            // for a stage without leaderboard data.
                            CompetitionsTab.SCHEDULE, CompetitionsTab.MY_EVENT -> CompetitionsScheduleScreen(stageViewModel)
                            CompetitionsTab.LEADERBOARD -> GamesLeaderboardScreen(stageViewModel)
                            CompetitionsTab.MY_STAGE -> CompetitionsMyStageScreen(stageViewModel)
                            CompetitionsTab.WATCH -> CompetitionsWatchScreen(stageViewModel)
                        }
                    }
                } else {
                    // A spinner fills the space under the header until tabsInitialized turns true.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        LoadingSpinner(false)
                    }
                }
            }
        }
    }
}

/**
 * Header row: the whole row, not only the name or the arrow, opens the stage dropdown; its test
 * tag is "stageHeader".
 */
@Composable
private fun StageHeader(stage: Stage, onStageNameClicked: () -> Unit) {
    val colors = LocalColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.primaryCrossFitBlack)
            .clickable { onStageNameClicked() }
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .testTag("stageHeader"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Locale.ROOT keeps the uppercasing the same on every device, whatever the user's language
        // is.
        CFText(stage.name.uppercase(Locale.ROOT), Typography.Header.M(colors.white))
        HorizontalSpacer(8.dp)
        Icon(
            painter = painterResource(R.drawable.ic_dropdown_arrow),
            contentDescription = null,
            tint = colors.grey1,
        )
    }
}

/**
 * Tab bar: the row scrolls sideways, so tabs wider than the screen stay reachable. Each tab is as
 * wide as its widest child, so the underline spans the label's width.
 */
@Composable
private fun StageTabs(
    tabs: List<CompetitionsTab>,
    activeTab: CompetitionsTab,
    enabled: Boolean,
    onTabClicked: (CompetitionsTab) -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.primaryCrossFitBlack)
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        for (tab in tabs) {
            // MY_EVENT shares the schedule label, as it shares the schedule content.
            val label = strings[
                when (tab) {
                    CompetitionsTab.SCHEDULE, CompetitionsTab.MY_EVENT -> LocalizedStringKey.COMPETITIONS_SCHEDULE_SECTION
                    CompetitionsTab.LEADERBOARD -> LocalizedStringKey.COMPETITIONS_LEADERBOARD_SECTION
                    CompetitionsTab.MY_STAGE -> LocalizedStringKey.COMPETITIONS_MY_STAGE_SECTION
                    CompetitionsTab.WATCH -> LocalizedStringKey.COMPETITIONS_WATCH_SECTION
                }
            ]
            // A tab is clickable only when tabs are enabled and it is not already selected.
            // Tapping the active tab, or any tab while disabled, never calls onTabClicked. Each
            // tab's test tag is its lowercased name, for example "tab_my_stage".
            val selected = tab == activeTab
            Column(
                modifier = Modifier
                    .clickable(enabled = enabled && !selected) { onTabClicked(tab) }
                    .padding(horizontal = 8.dp)
                    .width(IntrinsicSize.Max)
                    .testTag("tab_${tab.name.lowercase(Locale.ROOT)}"),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CFText(
                    label.uppercase(Locale.ROOT),
                    OldTypography.Overline.S(if (selected) colors.white else colors.grey1),
                    modifier = Modifier.padding(vertical = 12.dp),
                )
                // The active tab is underlined.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(if (selected) colors.white else colors.transparent),
                )
            }
        }
    }
}
