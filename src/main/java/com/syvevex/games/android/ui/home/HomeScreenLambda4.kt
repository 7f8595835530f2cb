/*
 * Packs many composable calls and one filter-selection handler into a single two-argument function
 * object, with the branch chosen by the classId stored at construction. The constructor keeps two
 * captured values typed as Any?, and invoke casts them to what the chosen branch needs. A classId
 * paired with the wrong values therefore throws ClassCastException only when invoked. Most
 * branches treat the two invoke arguments as a ComposerImpl and a changed value and pass a fixed
 * flag in place of that value. Branch 11 instead reads its two invoke arguments as a filter
 * Control and its selected Option.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.room.util.CursorUtil
import coil.util._GifUtils
import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.braze.triggers.utils.`c$$ExternalSyntheticLambda1`
import com.syvevex.games.android.ui.competitions.watch.FeaturedVideo
import com.syvevex.games.android.ui.components.CFModalLayout
import com.syvevex.games.android.ui.components.OpenDropdown
import com.syvevex.games.android.ui.components.ScoreInfo
import com.syvevex.games.android.ui.components.ScoreNote
import com.syvevex.games.android.ui.components.StageDropdown
import com.syvevex.games.android.ui.games.athletes.AthletesLandingScreen
import com.syvevex.games.android.ui.games.athletes.detail.AthleteDetailScreen
import com.syvevex.games.android.ui.games.filters.`GamesFiltersScreen$clearToast`
import com.syvevex.games.android.ui.games.leaderboard.UserStatsExpansion
import com.syvevex.games.android.ui.games.leaderboard.filter_search.FilterSearchScreen
import com.syvevex.games.android.ui.games.workouts.GamesWorkoutsScreen
import com.syvevex.games.android.ui.games.workouts.item.filter.DivisionSelect
import com.syvevex.games.android.ui.games.workouts.item.filter.TierSelect
import com.syvevex.games.android.ui.main_site.workout.ToggleButton
import com.syvevex.games.android.ui.settings.AccountLogin
import com.syvevex.games.android.ui.settings.components.CompetitorInfoModal
import com.syvevex.games.android.ui.shared.AffiliateItem
import com.syvevex.games.android.ui.shared.AthleteItem
import com.syvevex.games.android.ui.shared.HashtagItem
import com.syvevex.games.android.ui.shared.LevelsItem
import com.syvevex.games.android.ui.shared.RegionItem
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.SearchResult
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.data.models.Video
import com.syvevex.mobile.consumer.common.domain.UpdateFiltersUseCase
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.segment.analytics.kotlin.core.`Analytics$identify$1`
import io.ktor.util.ByteChannelsKt
import io.ktor.util.TextKt
import okhttp3.CacheControl
import okio.Okio
import kotlin.jvm.internal.Ref

/**
 * first and second hold whatever the creating code captured, and nothing checks them against
 * classId until invoke runs the matching branch.
 */
class HomeScreenLambda4(
    private val first: Any?,
    private val second: Any?,
    extra: Int,
    private val classId: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Builds the filter-selection handler: it fixes classId at 11 and extra at 0 and captures a
     * FilterViewModel and a Ref.ObjectRef, which only branch 11 reads.
     */
    constructor(model: FilterViewModel, ref: Ref.ObjectRef<*>) : this(model, ref, 0, 11)

    // classId selects which captured call this instance performs.
    override fun invoke(composer: Any?, changed: Any?) {
        // Every id from 0 to 27 has its own branch, and any other value, such as 28 or -1, falls
        // to else and is handled as a RegionItem call. An out-of-range id fails only if the
        // captured values are not a SearchResult.Region and a function.
        when (classId) {
            // Casts to function types such as (Any) -> Unit check only the erased function
            // interface, so a callback with the right arity but different parameter types passes
            // here and fails later when it is called.
            0 -> HomeScreen(
                first as HomeViewModel,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Like branches 5 and 18, this one passes a constant other than 1 to
            // updateChangedFlags, while every other composable branch passes 1.
            1 -> FeaturedVideo(
                first as Video,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(7)
            )
            // Branches 2, 3, 4 and 6 share one shape: the modal manager plus the ModalRoute
            // subtype that matches the composable, so a route of another subtype throws at the
            // cast.
            2 -> ScoreNote(
                first as CFModalManager,
                second as ModalRoute.ScoreNote,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )

            3 -> OpenDropdown(
                first as CFModalManager,
                second as ModalRoute.OpenDropdown,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )

            4 -> ScoreInfo(
                first as CFModalManager,
                second as ModalRoute.ScoreInfo,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )

            // Here the second value is the modal's content lambda, held as a ComposableLambdaImpl
            // rather than as a route.
            5 -> CFModalLayout(
                first as CFModalManager,
                second as ComposableLambdaImpl,
                composer as ComposerImpl,
                Updater.updateChangedFlags(0b110001)
            )
            6 -> StageDropdown(
                first as CFModalManager,
                second as ModalRoute.StageDropdown,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Only the Right variant of Either is accepted, so a Left value stored as first throws
            // at this cast.
            7 -> ByteChannelsKt.DurationPlayComponent(
                first as Either.Right<*>,
                second as Modifier,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            8 -> AthletesLandingScreen(
                first as AthleteLandingViewModel,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Takes a single CompetitionAthlete row plus its callback, whereas branches 8 and 10
            // take whole view models.
            9 -> _GifUtils.AthleteRow(
                first as CompetitionAthlete,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            10 -> AthleteDetailScreen(
                first as AthleteDetailViewModel,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Reads its invoke arguments as data rather than as a composer: the first is the
            // Control being edited and the second is the chosen Option, and nothing is composed.
            11 -> {
                val s = (first as FilterViewModel)
                val filterScrollState = (second as Ref.ObjectRef<*>)
                val items: Control = (composer as Control)
                val item = changed as Control.Option
                // With no shadowFilters, the filter update and the job relaunch are skipped, but
                // the toast clearing and the analytics event below still run.
                s.shadowFilters?.let { filters ->
                    val updatedFilters = UpdateFiltersUseCase.invoke(
                        UpdateFiltersUseCase.Param.Select(
                            filters,
                            items,
                            item
                        )
                    )
                    // Cancelling the held job before replacing it means rapid selections keep only
                    // the newest launch referenced. The new job runs on the default dispatcher, so
                    // this handler returns before it finishes and logs the event whatever the
                    // outcome.
                    s.loadControlsJob?.cancel()
                    s.loadControlsJob = s.launch(
                        s.dispatchers.default,
                        `Analytics$identify$1`(s, updatedFilters, filters, null, 15)
                    )
                }
                // The ref object itself is passed on, not its element.
                `GamesFiltersScreen$clearToast`(filterScrollState)
                val properties = `f0$$ExternalSyntheticOutline0`.m(null)
                // For example, choosing an option displayed as Men under a control labelled
                // Division records filter = Division and filter_option = Men.
                properties["filter"] = items.label
                properties["filter_option"] = item.display
                s.trackEvent(AnalyticsEvent("Filter Added", properties, false))
            }
            // Pairs the leaderboard metadata with the user's stats, and both values are data with
            // no callback.
            12 -> UserStatsExpansion(
                first as LeaderboardMetaData,
                second as UserLeaderboardStats,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // The order here is Control then FilterViewModel, the reverse of the order in which
            // branch 11 reads its captured and invoke values.
            13 -> FilterSearchScreen(
                first as Control,
                second as FilterViewModel,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            14 -> GamesWorkoutsScreen(
                first as CompetitionWorkoutsViewModel,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            15 -> Okio.GamesWorkoutItemScreen(
                first as CompetitionWorkoutItemViewModel,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Branches 16 and 17 take the Tier and Division items of CompetitionWorkoutControl
            // together with their selection callbacks.
            16 -> TierSelect(
                first as CompetitionWorkoutControl.Item.Tier,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            17 -> DivisionSelect(
                first as CompetitionWorkoutControl.Item.Division,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // This callback takes no argument, unlike the (Any) -> Unit callbacks elsewhere, so a
            // one-argument lambda stored as second throws at this cast.
            18 -> ToggleButton(
                first as Painter,
                second as () -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(0b1001)
            )
            19 -> CacheControl.Companion.RemoveIcon(
                first as SavedWorkout,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            20 -> AccountLogin(
                first as User,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Unlike the function-type casts, this cast checks one concrete class, so any other
            // lambda object stored as second throws here.
            21 -> TextKt.BenchmarksModal(
                first as ProgressViewModel,
                second as `c$$ExternalSyntheticLambda1`,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            22 -> CompetitorInfoModal(
                first as EditAthleteProfileViewModel,
                second as () -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Branches 22 and 23 both take an EditAthleteProfileViewModel: 22 pairs it with a
            // no-argument callback and 23 with the Bio text setting item.
            23 -> CursorUtil.EditBio(
                first as EditAthleteProfileViewModel,
                second as SettingItemViewModel.Text.Bio,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Takes a Modifier rather than a callback, like branch 7.
            24 -> LevelsItem(
                first as DivisionLevelAndRank,
                second as Modifier,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            // Branches 25, 26, 27 and else each pair one SearchResult subtype with a callback, and
            // else takes Region.
            25 -> AffiliateItem(
                first as SearchResult.Affiliate,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            26 -> AthleteItem(
                first as SearchResult.Athlete,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            27 -> HashtagItem(
                first as SearchResult.Hashtag,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
            else -> RegionItem(
                first as SearchResult.Region,
                second as (Any) -> Unit,
                composer as ComposerImpl,
                Updater.updateChangedFlags(1)
            )
        }
    }
}
