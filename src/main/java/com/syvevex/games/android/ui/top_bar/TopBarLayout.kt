/*
 * Draws the app's top bar from three sources: the route passed in, the title state of the injected
 * top-bar view model, and the user and stage states the caller holds. The router, dialog and
 * top-bar view models come from Koin, and the bar reads the top-bar state through collectAsState,
 * so a title change recomposes it. Taps leave the bar in one of three ways: the drawer state opens
 * settings, the active router goes back, or the dialog view model opens the search.
 */
package com.syvevex.games.android.ui.top_bar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.BackArrow
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * The bar over every screen, drawn only while [topBarVisibleState] is true. At the start: on a
 * tab's top-level route the signed-in user's picture, which opens the settings drawer of
 * [drawerState]; on any deeper route a back arrow. In the middle the title the top-bar view model
 * holds for [currentRoute], or the competition's title from [stageViewState] where the bar shows
 * the stages. At the end, on the athletes tab, a search icon that opens the athlete search.
 */
@Composable
fun TopBarLayout(
    currentRoute: Route?,
    topBarVisibleState: State<Boolean>,
    stageViewState: State<StageLandingViewModel.ViewState>,
    drawerState: DrawerState,
    uiState: UiState,
) {
    // Returns before anything is injected or collected, so a hidden bar subscribes to no state and
    // creates no coroutine scope.
    if (!topBarVisibleState.value) return
    val router = koinInject<RouterManager>()
    val dialogViewModel = koinInject<DialogViewModel>()
    val topBarViewModel = koinInject<TopBarViewModel>()
    // collectAsState subscribes to the view model's StateFlow, so a new screen title or dropdown
    // flag recomposes the bar.
    val topBarState = topBarViewModel.viewState.collectAsState().value
    val scope = rememberCoroutineScope()
    val white = colorResource(R.color.white)

    // Each safe cast yields null unless the stage landing has loaded successfully, so while it is
    // loading or has failed stageTitle is null.
    val stageTitle = ((stageViewState.value.ui as? UiState.Success)?.result as? StageLandingViewModel.Success)?.appTitle
    // The stage title is used only when the dropdown is shown and a title has loaded; with the
    // dropdown on but stages still loading, the screen title shows meanwhile.
    val title = if (topBarState.showStagesDropdown && stageTitle != null) stageTitle else topBarState.screenTitle

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.black)),
    ) {
        // Null unless the user state is a successful UserViewModel load; in that case a top-level
        // route draws no picture at all.
        val user = ((uiState as? UiState.Success)?.result as? UserViewModel.Success)?.user
        // A top-level route gets the picture or nothing, never a back arrow; a null route gets
        // neither.
        if (currentRoute?.isTopLevelRoute == true) {
            if (user != null) {
                Image(
                    painter = rememberAsyncImagePainter(user.profileImageUrl),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.grey_1))
                        .clickable { scope.launch { drawerState.open() } },
                )
            }
        } else if (currentRoute != null) {
            // The active router is read when the arrow is tapped, not when it is drawn, so goBack
            // acts on whichever router is current at that moment.
            BackArrow(
                onClick = { router.activeRouter.value.goBack() },
                modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 20.dp),
            )
        }
        // The title is centred in the Box whatever sits at the start and end, so a long title can
        // run under the picture or the icons.
        CFText(title, OldTypography.Body.MBold(white), Modifier.align(Alignment.Center))
        // The search icon shows only for routes on the athletes tab, and the dialog it opens is
        // always scoped to that tab.
        if (currentRoute?.bottomNavTab == BottomNavTab.ATHLETES) {
            Image(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                colorFilter = ColorFilter.tint(white),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp)
                    .clickable { dialogViewModel.addDialog(DialogRoute.TopBarSearch(BottomNavTab.ATHLETES)) },
            )
        }
    }
}
