/*
 * Shows the schedule for one competition stage. Depending on the schedule model's state it draws a
 * filter row and a pull-to-refresh list, an error message with a retry button, or nothing. The
 * screen composable reads the stage from StageViewModel and passes it to the schedule model. It
 * ties that model to the lifecycle and builds remembered callbacks that flow down through Content,
 * the filter views and the buttons. Choosing a filter updates the model and jumps the list to the
 * top. A separate effect can scroll once per filter value to the next upcoming item and record
 * that in a cache. Deep-link CTAs get the starting tab's slug appended as a context parameter
 * before they are routed.
 */
package com.syvevex.games.android.ui.competitions.schedule

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.OutlinedButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.launch
import org.koin.compose.getKoin
import org.koin.compose.koinInject
import org.koin.core.Koin
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.links.LinkHelper
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.BaseRouter
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.games.android.ui.shared.CFText

/**
 * Padding shared by the filter row on every side.
 */
val marginSpacer = 16.dp

/**
 * Full-size box on the grey6 background, aligned to the top start. It gives its content a
 * BoxScope, which Error relies on to centre itself.
 */
@Composable
fun BaseContainer(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(
            color = LocalColors.current.grey6, shape = RectangleShape
        ), contentAlignment = Alignment.TopStart, content = content
    )
}

/**
 * Entry composable for the schedule tab. Dependencies come from Koin, state comes from both view
 * models, and only the Success and Error schedule states produce UI.
 */
@Composable
fun CompetitionsScheduleScreen(
    stageVM: StageViewModel,
    owner: LifecycleOwner = LocalLifecycleOwner.current
) {
    val koin: Koin = getKoin()
    val scrollStateStore: ScrollStateStore = koinInject()
    val linkHelper: LinkHelper = koinInject()
    val routerManager: RouterManager = koinInject()
    val dialogModel: DialogViewModel = koinInject()
    val modalManager: CFModalManager = koinInject()

    // Precondition: the hosting activity must be a MainActivity, since this non-null cast throws
    // for any other activity or for none.
    val activity = LocalActivity.current as MainActivity
    val coroutineScope = rememberCoroutineScope()
    val scheduleModel = stageVM.stageScheduleViewModel

    val viewState = stageVM.viewState.collectAsState().value
    // Until the stage is loaded the screen renders nothing and returns early, so none of the
    // effects below are registered yet.
    val stage = viewState.stage ?: return
    // The list state comes from the shared store, keyed by stageVM and "schedule". Filtering,
    // auto-scroll and the list all use this same LazyListState instance.
    val scrollState =
        scrollStateStore.getLazy(stageVM, "schedule")

    // Initialization runs again whenever a different stage value arrives.
    LaunchedEffect(stage) {
        scheduleModel.initialize(stage)
    }
    // Registers the schedule model as a lifecycle observer. If the owner changes, it is removed
    // from the old owner before being added to the new one.
    DisposableEffect(owner) {
        owner.lifecycle.addObserver(scheduleModel)
        onDispose {
            owner.lifecycle.removeObserver(scheduleModel)
        }
    }
    // Keyed on Unit, so the cleanup runs only when the screen leaves composition. It disposes the
    // model and closes any modal opened from a schedule item.
    DisposableEffect(Unit) {
        onDispose {
            scheduleModel.onDispose()
            modalManager.dismissActiveModal()
        }
    }

    val interactiveState = scheduleModel.interactiveState.collectAsState()
    val scheduleState = scheduleModel.viewState.collectAsState()

    // Remembered so recomposition does not hand a new lambda to the filter views. Jumping to index
    // 0 makes each new filter result start at the top. The trailing Unit matches the expected
    // callback type.
    val handleFiltering =
        remember(scheduleModel, coroutineScope, scrollState) {
            { selectedFilter: StageScheduleSuccessViewState.Filter? ->
                scheduleModel.updateFilter(selectedFilter)
                coroutineScope.launch { scrollState.scrollToItem(0) }
                Unit
            }
        }

    val filter = interactiveState.value.currentFilter
    val vS = scheduleState.value
    // Scrolls once per filter to the next upcoming schedule item
    LaunchedEffect(filter, vS) {
        val effectInteractiveState = interactiveState
        val effectModel = scheduleModel
        val effectCoroutineScope = coroutineScope
        val effectScrollState = scrollState
        // A null or empty filter value skips auto-scrolling entirely, so the unfiltered view never
        // auto-scrolls.
        val resolvedFilter = effectInteractiveState.value.currentFilter?.value
        if (!resolvedFilter.isNullOrEmpty()) {
            // The use case decides per filter value. After a scroll, scrollToScheduleItem sets
            // gamesAutoScrollCache for that value to true.
            val shouldAutoScroll =
                effectModel.setGamesScheduleAutoScrolledUseCase.shouldAutoScrollForFilter(
                    resolvedFilter
                )
            val nextBlock = effectInteractiveState.value.nextBlock
            val featuredSchedule = effectInteractiveState.value.featuredSchedule
            // All three are needed: permission for this filter, the block to reach, and the
            // schedule that contains it.
            if (shouldAutoScroll && nextBlock != null && featuredSchedule != null) {
                // The scroll is launched in the screen's scope, not the effect's. A restart of
                // this effect on a new filter or view state therefore does not cancel a scroll
                // already under way.
                effectCoroutineScope.launch {
                    scrollToScheduleItem(
                        scheduleGroup = featuredSchedule,
                        nextBlock = nextBlock,
                        model = effectModel,
                        scrollState = effectScrollState,
                        filter = resolvedFilter
                    )
                }
            }
        }
    }

    // Only DeepLink CTAs do anything. Any other CTA type is ignored, and the explicit Unit keeps
    // the lambda typed as (CTA) -> Unit.
    val onCTAClicked =
        remember(coroutineScope, routerManager, linkHelper, activity, dialogModel, scheduleModel) {
            { cta: CTA ->
                if (cta is CTA.DeepLink) {
                    coroutineScope.launch { navigateToCta(routerManager, cta, linkHelper) }
                }
                Unit
            }
        }

    // Reads scheduleState.value at click time, so the modal gets the latest schedule state rather
    // than the one from when the lambda was remembered.
    val navigateToDetails = remember(scheduleState, koin, modalManager, stageVM, stage) {
        { stageItem: StageScheduleSuccessViewState.Schedule.Block.Item ->
            modalManager.presentScheduleItem(koin, stageVM, stage, stageItem, scheduleState.value)
        }
    }

    val onRefresh = remember(scheduleModel) { { scheduleModel.reload() } }

    BaseContainer {
        // A Success without a featured schedule draws nothing, and so does any state other than
        // Success or Error. An Error's payload must be a StageScheduleViewModel.Error, or the cast
        // throws.
        when (val scheduleViewState = scheduleState.value.ui) {
            is UiState.Success -> {
                val schedule = interactiveState.value.featuredSchedule
                if (schedule != null) {
                    Content(
                        stage = stage,
                        scheduleState = scheduleViewState.result as StageScheduleSuccessViewState,
                        selectedFilter = interactiveState.value.currentFilter,
                        schedule = schedule,
                        onFilterChange = handleFiltering,
                        onClickCta = onCTAClicked,
                        scrollState = scrollState,
                        onClickItem = navigateToDetails,
                        onRefresh = onRefresh
                    )
                }
            }
            is UiState.Error -> Error((scheduleViewState.error as StageScheduleViewModel.Error).message, onRefresh)
            else -> {}
        }
    }
}

/**
 * Finds the flat list index of the next upcoming item, scrolls there, then marks the filter as
 * auto-scrolled. Only item counts per block are summed, starting from an offset of 1.
 */
private suspend fun scrollToScheduleItem(
    scheduleGroup: StageScheduleSuccessViewState.Schedule?,
    nextBlock: StageScheduleSuccessViewState.Schedule.Block,
    model: StageScheduleViewModel,
    scrollState: LazyListState,
    filter: String
) {
    // This is null when there is no schedule, and -1 when nextBlock is not among its blocks. With
    // -1 the loop below does not run, so the list scrolls to index 1.
    val targetIndex = scheduleGroup?.blocks?.indexOf(nextBlock)
    val nextItem = model.getNextScheduleItem(model.interactiveState.value.featuredSchedule)
    // Without a target block or a next item, the function returns before scrolling and leaves the
    // cache unchanged.
    if (targetIndex == null || nextItem == null) return
    // Example: block sizes [3, 2, 4], target block 2 and next item at index 1 in that block give 1
    // + 3 + 2 + 1 = 7.
    var accum = 1
    for (i in 0..targetIndex) {
        // Blocks before the target add their full size. The target block adds the item's position
        // within it, which is -1 if the item is not in that block.
        accum += if (i == targetIndex) {
            scheduleGroup?.blocks?.get(i)?.items?.indexOf(nextItem) ?: 0
        } else {
            scheduleGroup?.blocks?.get(i)?.items?.size ?: 0
        }
    }
    // The cache is written only after the scroll call returns.
    scrollState.scrollToItem(accum)
    (model.setGamesScheduleAutoScrolledUseCase.userRepository as UserRepositoryImpl)
        .gamesAutoScrollCache[filter] = true
}

/**
 * Lays out the optional filter row above the schedule list. Pull-to-refresh is wired to onRefresh
 * but enabled only for games stages.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Content(
    stage: Stage,
    scheduleState: StageScheduleSuccessViewState,
    selectedFilter: StageScheduleSuccessViewState.Filter?,
    schedule: StageScheduleSuccessViewState.Schedule,
    onFilterChange: (StageScheduleSuccessViewState.Filter?) -> Unit,
    onClickCta: (CTA) -> Unit,
    scrollState: LazyListState,
    onClickItem: (StageScheduleSuccessViewState.Schedule.Block.Item) -> Unit,
    onRefresh: () -> Unit
) {
    val isGamesStage = stage.isGames
    val filters = scheduleState.filters
    // refreshing is remembered as false and is never set here. The indicator therefore reflects
    // only the pull gesture, not the reload itself.
    val refreshing by remember { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(refreshing, remember(onRefresh) {
        { onRefresh() }
    })
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Stages without filters show the list directly beneath, with no filter row.
        if (filters.isNotEmpty()) {
            FilterSection(
                filters = filters,
                selectedFilter = selectedFilter,
                handleSetFilter = onFilterChange
            )
        }
        // The tag "scheduleList" is applied twice: through the testTag modifier and through a
        // non-merging semantics block.
        val setCustomTag: SemanticsPropertyReceiver.() -> Unit = remember { { testTag = "scheduleList" } }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .pullRefresh(pullRefreshState, enabled = isGamesStage)
                .clipToBounds()
                .testTag("scheduleList")
                .semantics(false, setCustomTag),
            contentAlignment = Alignment.TopStart
        ) {
            CompetitionsStageCategoryLayout(
                schedule,
                onClickCta,
                scrollState,
                isGamesStage,
                onClickItem
            )
            // The indicator is composed only while a pull is in progress, meaning progress is
            // above zero.
            if (pullRefreshState.progress > 0) {
                PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

/**
 * Thin wrapper that passes all arguments unchanged to DefaultFiltersView.
 */
@Composable
fun FilterSection(
    filters: List<StageScheduleSuccessViewState.Filter>,
    selectedFilter: StageScheduleSuccessViewState.Filter?,
    handleSetFilter: (StageScheduleSuccessViewState.Filter?) -> Unit
) {
    DefaultFiltersView(
        filters = filters,
        selectedFilter = selectedFilter,
        handleSetFilter = handleSetFilter
    )
}

/**
 * A 60dp-tall strip holding a horizontally scrollable row of filter buttons and a divider. A
 * gradient sits over the right edge.
 */
@Composable
fun DefaultFiltersView(
    filters: List<StageScheduleSuccessViewState.Filter>,
    selectedFilter: StageScheduleSuccessViewState.Filter?,
    handleSetFilter: (StageScheduleSuccessViewState.Filter?) -> Unit
) {
    val localColors = LocalColors.current
    val offBlack = localColors.offBlack
    val primaryBlack = localColors.primaryCrossFitBlack
    // Fades from fully transparent offBlack to solid offBlack, left to right.
    val gradientColors = listOf(offBlack.copy(alpha = 0f), offBlack)
    Box(modifier = Modifier.height(60.dp), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val setCustomTag: SemanticsPropertyReceiver.() -> Unit = remember { { testTag = "scheduleFilters" } }
            Row(
                modifier = Modifier
                    .testTag("scheduleFilters")
                    .semantics(false, setCustomTag)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .background(primaryBlack, RectangleShape)
                    .padding(marginSpacer)
                    .background(primaryBlack, RectangleShape),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (filter in filters) {
                    // Filters are compared by value. Tapping the selected one passes null, which
                    // clears the filter, while tapping any other selects it. Example: with "a"
                    // selected, tapping "a" sends null and tapping "b" sends "b".
                    val onClick = remember(filter, selectedFilter, handleSetFilter) {
                        { _: StageScheduleSuccessViewState.Filter ->
                            handleSetFilter(if (filter.value == selectedFilter?.value) null else filter)
                        }
                    }
                    FilterButton(filter, selectedFilter, onClick)
                }
            }
            Divider(
                modifier = Modifier.fillMaxWidth().height(1.dp),
                color = localColors.grey300
            )
        }
        // Declared after the Column so it draws on top of the row's right end, 55dp wide and full
        // height.
        Box(
            modifier = Modifier
                .width(55.dp)
                .fillMaxHeight()
                .background(Brush.horizontalGradient(colors = gradientColors))
                .align(Alignment.CenterEnd)
        )
    }
}

/**
 * One outlined filter chip. Selection is decided by comparing value, not identity, and it swaps
 * the background, outline and text colours.
 */
@Composable
fun FilterButton(
    filter: StageScheduleSuccessViewState.Filter,
    selectedFilter: StageScheduleSuccessViewState.Filter?,
    onClickFilter: (StageScheduleSuccessViewState.Filter) -> Unit
) {
    // A filter without a name draws no button at all.
    val title = filter.name ?: return
    val colors = LocalColors.current
    val isSelected = filter.value == selectedFilter?.value
    // Selected: white background with black outline and text. Unselected: transparent background
    // with white outline and text.
    val selectedBackground = if (isSelected) colors.white else colors.transparent
    val selectedOutline = if (isSelected) colors.primaryCrossFitBlack else colors.white
    val selectedText = if (isSelected) colors.primaryCrossFitBlack else colors.white
    val buttonPadding = PaddingValues(
        horizontal = 2.dp,
        vertical = 11.dp
    )
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = selectedBackground)
    val border = BorderStroke(0.5.dp, selectedOutline)
    val shape = RoundedCornerShape(size = 2.dp)
    // Binds this filter into a no-argument click handler. It is rebuilt only when the filter or
    // the callback changes.
    val onClick = remember(filter, onClickFilter) { { onClickFilter(filter) } }
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.height(28.dp),
        shape = shape,
        border = border,
        colors = buttonColors,
        contentPadding = buttonPadding,
        content = {
            CFText(
                text = title,
                style = OldTypography.Body.M(selectedText)
            )
        }
    )
}

/**
 * Error message and "try again" button, centred in the enclosing BoxScope. The button calls
 * onClickRetry, which the screen wires to reload.
 */
@Composable
fun BoxScope.Error(text: String, onClickRetry: () -> Unit) {
    val localStrings = LocalStrings.current
    val localColors = LocalColors.current
    Column(
        modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CFText(
            text = text,
            style = OldTypography.Body.M(localColors.black),
            textAlign = TextAlign.Center
        )
        VerticalSpacer(8.dp)
        ButtonView(
            text = localStrings[LocalizedStringKey.GENERAL_TRY_AGAIN],
            style = ButtonStyle.Primary.Blue(),
            size = ButtonSize.Small,
            onClick = onClickRetry
        )
    }
}

/**
 * Routes a deep-link CTA. The link is tagged with the start route's bottom-nav tab, resolved into
 * routes, and the last route decides how navigation happens.
 */
internal suspend fun navigateToCta(
    routerManager: RouterManager,
    cta: CTA,
    linkHelper: LinkHelper
) {
    // Precondition: the active router must be a BaseRouter, or the cast throws.
    val currentRouter = routerManager.activeRouter.value as BaseRouter
    // Uses the oldest history entry, falling back to the base route when the history is empty.
    val startRoute = currentRouter.history.firstOrNull() ?: currentRouter.baseRoute
    // Callers pass only DeepLink CTAs here, and any other type would make this cast throw.
    var link = (cta as CTA.DeepLink).link
    val startTab = startRoute.bottomNavTab
    if (startTab != null) {
        val tabLink = startTab.slug
        // Example: "path?id=1" with slug "games" becomes "path?id=1&context=games", while "path"
        // becomes "path?context=games".
        link = if (link.contains("?")) "$link&context=$tabLink" else "$link?context=$tabLink"
    }
    val newRoutes = linkHelper.onReceiveDeepLink(link)
    // A null or empty result means no navigation happens.
    if (!newRoutes.isNullOrEmpty()) {
        // A competition detail route navigates and then replaces the top entry. Any other route
        // first switches the active router if it differs, then navigates on the router returned.
        when (val route = newRoutes.last()) {
            is Route.Competitions.Detail -> routerManager.navigateThenReplaceTop(route)
            else -> if (newRoutes.isNotEmpty()) {
                routerManager.updateActiveRouterIfDistinct(newRoutes.last()).navigate(newRoutes.last())
            }
        }
    }
}
