/*
 * Renders the home screen as a full-size lazy list: an optional header banner comes first, then
 * one row per section view model, and save-workout snackbars sit on top at the bottom. The cards
 * and the stories view model are passed in through Ref.ObjectRef holders, so the list reads
 * whatever each holder points to at the time. While its row is composed, the stories section
 * writes itself into the shared stories holder. The snackbars later use that holder to add or
 * remove saved workouts. HomeSectionDetails draws every other section and gets the same
 * changedWorkoutCards state that the snackbars loop over.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.constraintlayout.compose.ConstraintLayout
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.SaveWorkoutSnackbar
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeSectionViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import kotlin.Pair
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

@Composable
fun HomeScreenContentConstraintLayout(
  homeStoriesSectionViewModel: Ref.ObjectRef<HomeStoriesSectionViewModel?>,
  scrollState: LazyListState,
  cards: Ref.ObjectRef<ImmutableList<HomeSectionViewModel>>,
  showHeaderBanner: Boolean,
  bannerBackgroundColor: String,
  colors: Colors,
  bannerLogoBackgroundColor: String,
  onBannerClick: () -> Unit,
  bannerLogoUrl: String,
  bannerTitle: String,
  bannerSubtitle: String,
  coroutineScope: CoroutineScope,
  activity: MainActivity,
  strings: LocalizedString,
  changedWorkoutCards: MutableState<List<Pair<HomeCard, Boolean>>>,
  router: RouterManager,
  onDismissed: () -> Unit,
) {
  ConstraintLayout(modifier = Modifier.fillMaxSize()) {
    Box(modifier = Modifier.fillMaxSize()) {
      LazyColumn(
        modifier =
          Modifier
            .fillMaxSize()
            .testTag("homeScrollView")
            .semantics { testTagsAsResourceId = true },
        state = scrollState,
      ) {
        // When the banner is shown it takes the first slot, but the index passed to
        // HomeSectionDetails still counts positions in the cards list, not in the lazy list.
        if (showHeaderBanner) {
          item {
            HomeHeaderBanner(
              backgroundColor = bannerBackgroundColor,
              colors = colors,
              logoBackgroundColor = bannerLogoBackgroundColor,
              onClick = onBannerClick,
              logoUrl = bannerLogoUrl,
              title = bannerTitle,
              subtitle = bannerSubtitle,
            )
          }
        }
        // The item count and each card come from whichever list the cards holder points to when
        // this block runs.
        items(cards.element.size) { index ->
          val card = cards.element[index]
          if (card is HomeStoriesSectionViewModel) {
            // This stores the stories section in the shared holder so the snackbar callbacks below
            // can reach it. Until that happens, the safe calls in those callbacks do nothing.
            homeStoriesSectionViewModel.element = card
            HomeStoriesSectionUI(
              viewModel = card,
              isUserLoggedIn = card.state.isUserLoggedIn,
            )
          } else {
            HomeSectionDetails(
              viewModel = card,
              colors = colors,
              index = index,
              activity = activity,
              coroutineScope = coroutineScope,
              strings = strings,
              changedWorkoutCards = changedWorkoutCards,
            )
          }
        }
      }

      // Snackbars for workouts whose saved state changed, pinned to the bottom
      Box(
        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
        contentAlignment = Alignment.BottomCenter,
      ) {
        // Each changed card gets one snackbar, stacked in this bottom-aligned Box. Every dismissal
        // calls the same onDismissed with no card or index, and remember(index) keeps that lambda
        // for each position.
        changedWorkoutCards.value.forEachIndexed { index, item ->
          SaveWorkoutSnackbar(
            startWorkout = item.first,
            isSaved = item.second,
            addWorkoutToSavedList = {
              homeStoriesSectionViewModel.element?.addWorkoutToSavedList(it)
            },
            removeWorkoutFromSavedList = {
              homeStoriesSectionViewModel.element?.removeWorkoutFromSavedList(it)
            },
            dismissSnackbar = remember(index) {
              { _ -> onDismissed() }
            },
          )
        }
      }
    }
  }
}
