/*
 * Builds the home tab in Compose. HomeScreen collects the view model's state and shows an error
 * view, a spinner or Content, with pull-to-refresh calling refresh. Content uses a
 * ConstraintLayout holding a lazy list for the stories section, an optional clickable header
 * banner pinned above that list, and a stack of snackbars at the bottom. The snackbars are driven
 * by the shared changedWorkoutCards state, which the card handlers and each snackbar's dismiss
 * callback update. Banner colours arrive as hex strings without a leading '#', and each is
 * prefixed and parsed where it is drawn.
 */
package com.syvevex.games.android.ui.home

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import androidx.core.graphics.toColorInt

import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.ErrorView
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.SaveWorkoutSnackbar
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeSectionViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    onViewCreated: (HomeViewModel) -> Unit,
) {
    val deepLinkHandler = koinInject<DeepLinkHandler>()
    val state by viewModel.viewState.collectAsState()
    val routerManager = koinInject<RouterManager>()
    val onRefresh: () -> Unit = { viewModel.refresh() }
    // Requires the hosting activity to be a MainActivity, because the `as` cast throws otherwise.
    val context = LocalActivity.current as MainActivity
    // Keyed on all four captured values, so the banner click lambda stays the same object across
    // recompositions until one of them changes.
    val onAction: () -> Unit = remember(viewModel, context, deepLinkHandler, routerManager) {
        {
            viewModel.onBannerClicked(context, deepLinkHandler, routerManager)
        }
    }
    var isRefreshing by remember { mutableStateOf(false) }
    // The state calls refresh when the user releases a pull past its threshold; isRefreshing feeds
    // both this state and the indicator below.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { viewModel.refresh() })
    // With the Unit key, this runs once when the screen enters composition and not on each
    // recomposition, so the callback and the tab analytics event fire once per visit.
    DisposableEffect(Unit) {
        onViewCreated(viewModel)
        viewModel.trackEvent(AnalyticsUtil.buildTab(AnalyticsConstants.Tab.HOME))
        onDispose { }
    }

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState, !state.loading)
            .clipToBounds()
    ) {
        // Branch order matters: an error is shown even if loading is also true.
        when {
            state.error != null -> {
                // A delegated property can't be smart-cast, so !! re-reads the error that was
                // checked just above.
                ErrorView(error = state.error!!, onRetry = onRefresh)
            }
            state.loading -> Loading()
            else -> {
                Content(
                    onRetry = onAction,
                    sections = state.sections,
                    showHeaderBanner = state.showHeaderBanner,
                    bannerTitle = state.bannerTitle,
                    bannerSubtitle = state.bannerSubtitle,
                    bannerBackgroundColor = state.bannerBackgroundColor,
                    bannerLogoUrl = state.bannerLogoUrl,
                    bannerLogoBackgroundColor = state.bannerLogoBackgroundColor,
                    viewModel = viewModel,
                )
            }
        }

        // The indicator is composed only while a pull is in progress, i.e. while progress is above
        // zero.
        if (pullRefreshState.progress > 0) {
            Box(Modifier.fillMaxWidth()) {
                PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
            }
        }
    }
}

@Composable
fun Content(
    onRetry: () -> Unit,
    sections: List<HomeSectionViewModel>,
    showHeaderBanner: Boolean,
    bannerTitle: String?,
    bannerSubtitle: String?,
    bannerBackgroundColor: String?,
    bannerLogoUrl: String?,
    bannerLogoBackgroundColor: String?,
    viewModel: HomeViewModel,
) {
    val colors = LocalColors.current
    // The lazy list state comes from a store keyed by this view model and a fixed name. It is also
    // the key of the effect below.
    val state = koinInject<ScrollStateStore>().getLazy(viewModel, "homeScrollView")
    // These locals are rebuilt on every recomposition by the loop that follows.
    var stories: HomeStoriesSectionViewModel? = null
    var storyCards: List<Any> = ArrayList()
    val storyRouter = koinInject<RouterManager>()
    val fragments = remember { mutableStateOf<List<Any>>(listOf()) }
    // Cards whose saved state was changed, each with whether it was saved, shown as snackbars.
    val changedWorkoutCards = remember { mutableStateOf(mutableListOf<Pair<HomeCard, Boolean>>()) }

    val activity = LocalActivity.current as MainActivity
    val strings = LocalStrings.current
    val scope = rememberCoroutineScope()
    val handleCard: () -> Unit = {
        fragments.value
    }

    // If several story sections exist, the last one wins. collectAsState subscribes to its cards,
    // so Content recomposes when they change.
    sections.forEach { section ->
        when (section) {
            is HomeStoriesSectionViewModel -> {
                stories = section
                storyCards = section.viewState.collectAsState().value.cards
            }
        }
    }
    // Runs when the scroll state object changes, and refreshes every section only when the banner
    // is shown.
    LaunchedEffect(state) {
        if (showHeaderBanner) {
            sections.forEach { it.refresh() }
        }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.black)
    ) {
        val (header, carousel, list) = createRefs()
        val snackbars = createRef()
        LazyColumn(
            state = state,
            modifier = Modifier
                .background(colors.black)
                .fillMaxSize()
                .constrainAs(list) {
                    // With the banner, the list starts at the banner's bottom edge.
                    // fillToConstraints then sizes the list to the space left above the parent's
                    // bottom.
                    top.linkTo(if (showHeaderBanner) header.bottom else parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.fillToConstraints
                },
        ) {
            // With no stories section, this item still exists but draws nothing.
            item {
                stories?.let { section ->
                    Section(
                        section = section,
                        cards = storyCards.toMutableList(),
                        changedWorkoutCards = changedWorkoutCards
                    )
                }
            }
            item {
                // Trailing space keeps the last content clear of the bottom of the list.
                VerticalSpacer(40.dp)
            }
        }


        // The banner sits at the top and the list starts below it.
        if (showHeaderBanner) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable { onRetry() }
                    .padding(vertical = 8.dp)
                    .background(colors.black)
                    .constrainAs(header) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HeaderBanner(
                    backgroundColor = Color(("#${bannerBackgroundColor}".toColorInt())),
                    logoUrl = bannerLogoUrl,
                )
                // The logo tile uses its own background colour with 16dp rounded corners, while
                // the template icon inside is tinted with the banner colour.
                Box(modifier = Modifier.align(Alignment.CenterVertically).padding(start = 10.dp).background(Color(("#${bannerLogoBackgroundColor}".toColorInt())), RoundedCornerShape(16.dp))) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_template),
                        contentDescription = "",
                        modifier = Modifier.size(38.dp).padding(10.dp),
                        colorFilter = ColorFilter.tint(Color("#${bannerBackgroundColor}".toColorInt())))
                }
                // Null texts become empty strings, which HeaderBannerTitleAndSubtitle skips
                // entirely.
                HeaderBannerTitleAndSubtitle(bannerTitle.orEmpty(), bannerSubtitle.orEmpty())
                // The weighted spacer takes all remaining width, pushing the chevron to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                HeaderBannerIcon(Color("#${bannerBackgroundColor}".toColorInt()))
            }
        }

        // Snackbars for workouts whose saved state changed, pinned to the bottom over the list.
        // Each hides itself after a moment; an unsave is sent only then, so Undo can take it back.
        stories?.let { section ->
            val sectionRef = remember(section) { Ref.ObjectRef<HomeStoriesSectionViewModel?>().apply { element = section } }
            // Built once per section. The handler and every snackbar's delete handler share the
            // same sectionRef and changedWorkoutCards.
            val onActionClick = remember(section) { HomeCardToggleHandler(storyRouter, sectionRef, changedWorkoutCards) }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(snackbars) { bottom.linkTo(parent.bottom) },
                contentAlignment = Alignment.BottomCenter,
            ) {
                // There is one snackbar per changed card, stacked at the bottom centre.
                // onDismissed assigns a filtered copy, because mutating the held list in place
                // would leave the state equal to itself and trigger no recomposition.
                changedWorkoutCards.value.forEach { item ->
                    val onDismissed: () -> Unit = {
                        changedWorkoutCards.value = changedWorkoutCards.value.toMutableList().apply { remove(item) }
                    }
                    // remove(item) drops only the first pair equal to this one, so duplicate
                    // entries are dismissed one at a time.
                    SaveWorkoutSnackbar(
                        card = item.first,
                        saved = item.second,
                        onActionClick = onActionClick,
                        onDismiss = HomeCardDeleteHandler(scope, onDismissed, sectionRef, activity, strings),
                        onCreated = { dismiss ->
                            scope.launch {
                                // Each snackbar closes itself 2500 ms after creation. The
                                // coroutine is cancelled if Content leaves composition first.
                                delay(2500)
                                dismiss()
                            }
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun Loading() {
    // The spinner is centred in the whole screen area.
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        LoadingSpinner(true)
    }
}

@Composable
fun HeaderBanner(
    backgroundColor: Color,
    logoUrl: String?,
) {
    // An 80dp square filled with the banner colour, with the logo centred at 56dp.
    Column(
        modifier = Modifier
            .size(80.dp)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only null selects the bundled logo; any other URL string is handed to Coil to load.
        if (logoUrl != null) {
            AsyncImage(
                model = logoUrl,
                contentDescription = "",
                modifier = Modifier.size(56.dp),
            )
        } else {
            Image(
                painter = painterResource(id = R.drawable.ic_header_logo),
                contentDescription = "",
                modifier = Modifier.size(56.dp))
        }
    }
}

@Composable
fun HeaderBannerTitleAndSubtitle(title: String, subtitle: String) {
    val colors = LocalColors.current
    Column(
        modifier = Modifier.padding(start = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty title also drops its 4dp spacer, so the subtitle moves up.
        if (title.isNotEmpty()) {
            CFText(
                text = title,
                style = Typography.Header.S(
                    color = colors.white,
                ),
            )
            VerticalSpacer(4.dp)
        }
        if (subtitle.isNotEmpty()) {
            // Kept to one line, with auto-sized text capped at the small overline font size.
            CFText(
                text = subtitle,
                style = Typography.Overline.Auto(color = colors.grey300, maxFontSize = Typography.Overline.FontSizes.S, letterSpacing = 0.01F, lineHeight = Typography.Overline.LineHeight.S),
                singleLine = true,
            )
        }
    }
}

@Composable
fun HeaderBannerIcon(tintColor: Color) {
    // The 18dp chevron is tinted with the colour passed in, which the banner sets to its
    // background colour.
    Image(
        painter = painterResource(id = R.drawable.chevron_right_large),
        contentDescription = "", modifier =
    Modifier
        .size(18.dp), colorFilter = ColorFilter.tint(tintColor))
}
