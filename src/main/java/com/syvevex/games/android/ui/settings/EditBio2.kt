/*
 * Re-runs one of many composables with the arguments it captured, for when Compose restarts a
 * group. Each instance holds two untyped argument slots, the caller's changed bits and a selector.
 * invoke switches on the selector, casts both slots to the types that target expects, and calls it
 * with the supplied Composer. The types are checked only at that moment, so a builder must pair
 * each selector with arguments of the matching types.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.runtime.Composer
import coil.ImageLoaders
import coil.request.Svgs
import coil.util._Calls
import coil.util._Collections
import coil.util._Logs
import coil.util._SvgUtils
import com.syvevex.games.android.ui.games.athletes.AthletesLandingScreen
import com.syvevex.games.android.ui.games.athletes.FeaturedAthleteCardItem
import com.syvevex.games.android.ui.games.athletes.FollowCard
import com.syvevex.games.android.ui.games.athletes.detail.AthleteDetailScreen
import com.syvevex.games.android.ui.games.workouts.GamesWorkoutsScreen
import com.syvevex.games.android.ui.games.workouts.item.filter.`_access$DivisionSelect`
import com.syvevex.games.android.ui.games.workouts.item.filter.`_access$TierSelect`
import com.syvevex.games.android.ui.home.HomeScreen
import com.syvevex.games.android.ui.home.sections.ApplySkrim
import com.syvevex.games.android.ui.home.sections.HomeRankingSection
import com.syvevex.games.android.ui.settings.components.CompetitorInfoModal
import com.syvevex.games.android.ui.share.Close
import com.syvevex.games.android.ui.share.Content
import com.syvevex.games.android.ui.share.Details
import com.syvevex.games.android.ui.shared.Horizontal
import com.syvevex.games.android.ui.shared.RankTypeToggleColorScheme
import com.syvevex.games.android.ui.shared.`_access$AffiliateItem`
import com.syvevex.games.android.ui.shared.`_access$AthleteItem`
import com.syvevex.games.android.ui.shared.`_access$HashtagItem`
import com.syvevex.games.android.ui.shared.`_access$RegionItem`
import com.syvevex.mobile.consumer.common.data.models.AthleteWithLatestCompResults
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.SearchResult
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeRankingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction
import kotlin.jvm.internal.Lambda
import okio.Okio

// Shared recomposition callback; classId selects which composable is invoked again
@Suppress("UNCHECKED_CAST")
class EditBio2(
    private val viewModel: Any?,
    private val item: Any?,
    private val changed: Int,
    private val classId: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * The Int argument is never read. Instead each branch passes changed with bit 0 set through
   * _SvgUtils.updateChangedFlags, so changed = 6 goes in as 7 and changed = 7 stays 7.
   */
  override fun invoke(composer: Composer, p1: Int) {
    // Selectors 0 to 28 each have their own branch. Any other value, negative or above 28, reaches
    // the else branch and is handled as a region search item, so an unknown selector fails only if
    // the casts there fail.
    when (classId) {
      // The slots are cast only here. If a caller pairs selector 0 with other types, the cast to a
      // class type throws ClassCastException when Compose restarts the group, not when the
      // instance is built.
      0 -> EditBio(viewModel as EditAthleteProfileViewModel, item as SettingItemViewModel.Text.Bio, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Casting item to (Any?) -> Unit checks only that it is a one-argument function. The
      // parameter types are erased, so a callback expecting a different parameter type is not
      // caught here.
      1 -> AthletesLandingScreen(viewModel as AthleteLandingViewModel, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      2 -> FeaturedAthleteCardItem(viewModel as FeaturedAthleteCard, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      3 -> FollowCard(viewModel as AthleteWithLatestCompResults, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // ImageLoaders holds several of these targets (selectors 4, 10, 16 and 17), so the selector,
      // not the receiving object, decides which of its functions runs.
      4 -> ImageLoaders.AthleteRow(viewModel as CompetitionAthlete, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      5 -> AthleteDetailScreen(viewModel as AthleteDetailViewModel, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      6 -> _Calls.`_access$Pill`(viewModel as FilterPill, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      7 -> _Collections.UserStatsExpansion(viewModel as LeaderboardMetaData, item as UserLeaderboardStats, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Here the viewModel slot carries a Control and the item slot a FilterViewModel. The slot
      // names do not fix what each slot holds; each branch's casts do.
      8 -> Svgs.FilterSearchScreen(viewModel as Control, item as FilterViewModel, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      9 -> GamesWorkoutsScreen(viewModel as CompetitionWorkoutsViewModel, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      10 -> ImageLoaders.GamesWorkoutItemScreen(viewModel as CompetitionWorkoutItemViewModel, item as (Any?) -> Unit,
          composer, _SvgUtils.updateChangedFlags(changed or 1))
      11 -> `_access$DivisionSelect`(viewModel as CompetitionWorkoutControl.Item.Division, item as (Any?) -> Unit,
          composer, _SvgUtils.updateChangedFlags(changed or 1))
      12 -> `_access$TierSelect`(viewModel as CompetitionWorkoutControl.Item.Tier, item as (Any?) -> Unit,
          composer, _SvgUtils.updateChangedFlags(changed or 1))
      13 -> HomeScreen(viewModel as HomeViewModel, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // The item slot can hold plain data instead of a callback, as with this User.
      14 -> HomeRankingSection(viewModel as HomeRankingSectionViewModel, item as User, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // The first slot can also hold a layout scope, here a BoxWithConstraintsScopeImpl, which is
      // passed through like any other argument.
      15 -> ApplySkrim(viewModel as BoxWithConstraintsScopeImpl, item as HomeCard.Skrim, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Callbacks with different numbers of arguments share the item slot: two here, three for
      // selector 17 and none for selectors 20 to 23.
      16 -> ImageLoaders.RepsBenchmark(viewModel as UserBenchmarkItemViewModel.Text.Benchmark.Reps,
          item as (Any?, Any?) -> Unit, composer, _SvgUtils.updateChangedFlags(changed or 1))
      17 -> ImageLoaders.TimeBenchmark(viewModel as UserBenchmarkItemViewModel.Text.Benchmark.Time,
          item as (Any?, Any?, Any?) -> Unit, composer, _SvgUtils.updateChangedFlags(changed or 1))
      // No import names this target or PredictionItem, so both resolve from this package.
      18 -> `_access$AccountLogin`(viewModel as User, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      19 -> PredictionItem(viewModel as AutocompletePrediction, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Zero-argument callbacks are cast to () -> Unit, which checks only that the object
      // implements Function0.
      20 -> _Logs.BenchmarksModal(viewModel as ProgressViewModel, item as () -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      21 -> CompetitorInfoModal(viewModel as EditAthleteProfileViewModel, item as () -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      22 -> Close(viewModel as BoxScope, item as () -> Unit, composer, _SvgUtils.updateChangedFlags(changed or 1))
      23 -> Content(viewModel as Okio, item as () -> Unit, composer, _SvgUtils.updateChangedFlags(changed or 1))
      24 -> Details(viewModel as CompetitionAthlete, item as DivisionLevelAndRank, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Both slots here hold values, a RankType and a RankTypeToggleColorScheme, and neither is a
      // callback.
      25 -> Horizontal(viewModel as RankType, item as RankTypeToggleColorScheme, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      26 -> `_access$AffiliateItem`(viewModel as SearchResult.Affiliate, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      27 -> `_access$AthleteItem`(viewModel as SearchResult.Athlete, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      // Selectors 26, 27 and 28 and the else case differ only in which SearchResult subtype the
      // first slot is cast to.
      28 -> `_access$HashtagItem`(viewModel as SearchResult.Hashtag, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
      else -> `_access$RegionItem`(viewModel as SearchResult.Region, item as (Any?) -> Unit, composer,
          _SvgUtils.updateChangedFlags(changed or 1))
    }
  }
}
