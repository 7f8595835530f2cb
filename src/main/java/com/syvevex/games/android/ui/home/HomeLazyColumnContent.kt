/*
 * Builds the home feed's lazy list: a banner header item first, then one workout card item for
 * each entry in cards. Each card item gets the shared view model, its index and viewsAge, and the
 * scope, activity, strings and changed-workout state for its actions. cards and the view model are
 * read through Ref holders when invoke runs, so the list reflects what they hold at that moment.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class HomeLazyColumnContent(
    private val cards: Ref.ObjectRef<List<HomeCard>>,
    private val homeStoriesSectionViewModel: Ref.ObjectRef<HomeStoriesSectionViewModel?>,
    private val showHeaderBanner: Boolean,
    private val bannerBackgroundColor: String,
    private val colors: Colors,
    private val bannerLogoBackgroundColor: String,
    private val onBannerClick: () -> Unit,
    private val bannerLogoUrl: String,
    private val bannerTitle: String,
    private val bannerSubtitle: String,
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val strings: LocalizedString,
    private val changedWorkoutCardsDelegate: MutableState<List<SavedWorkout>>,
): Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The header item is always added; whether the banner shows is left to
        // HomeBannerHeaderItem through showHeaderBanner.
        lazyListScope.item {
            HomeBannerHeaderItem(
                showHeaderBanner = showHeaderBanner,
                bannerBackgroundColor = bannerBackgroundColor,
                colors = colors,
                bannerLogoBackgroundColor = bannerLogoBackgroundColor,
                onClick = onBannerClick,
                logoUrl = bannerLogoUrl,
                title = bannerTitle,
                subtitle = bannerSubtitle
            ).invoke()
        }

        // Index of the fourth card from the end: with 10 cards, lastIndex is 9 and viewsAge is 6,
        // and with fewer than four cards it is negative.
        val viewsAge = cards.element.lastIndex - 3

        // When the view model is null, only the banner is emitted and no card items are added.
        homeStoriesSectionViewModel.element?.also { viewModel ->
            cards.element.forEachIndexed { index, card ->
                lazyListScope.item {
                    HomeWorkoutCardItem(
                        viewModel = viewModel,
                        card = card,
                        index = index,
                        viewsAge = viewsAge,
                        coroutineScope = coroutineScope,
                        activity = activity,
                        strings = strings,
                        changedWorkoutCardsDelegate = changedWorkoutCardsDelegate
                    ).invoke()
                }
            }
        }
    }
}
