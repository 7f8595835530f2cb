/*
 * Bundles many unrelated click handlers into one callable class, so that a single captured object
 * can serve as a no-argument UI callback. Each instance holds an integer selector and two untyped
 * values, and invoke casts them to whatever that selector expects. The handler then either passes
 * the argument on to a captured function, updates a view model's state, opens a URL, runs a
 * coroutine, or manages the dialog stack. Instances share no state with each other. If the
 * captured values do not match the types the selector expects, invoke throws ClassCastException,
 * and the creator is not told.
 */
package com.syvevex.games.android.ui.force_update

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.datastore.core.`DataStoreImpl$doWithWriteFileLock$3`

import com.braze.storage.`f0$$ExternalSyntheticOutline0`
import com.syvevex.games.android.ui.competitions.schedule.DetailButton
import com.syvevex.games.android.ui.games.leaderboard.GamesLeaderboardScreenAction
import com.syvevex.games.android.ui.games.workouts.item.filter.SelectType
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import com.syvevex.mobile.consumer.common.data.models.AthleteWithLatestCompResults
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithScore
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.TopAthletesDivision
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModelReloadBlock
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.setting.app_preferences.AppPreferencesViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction

import korlibs.io.async.`AsyncExtKt$_launch$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import org.slf4j.MDC

/**
 * Shared no-argument callback: [kind] selects which action runs with the captured [receiver] and [argument].
 */
class ForceUpdateScreenAction(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Unit {

    /**
     * Generic function types are erased at runtime, so a lambda built for narrower parameter types
     * passes these casts and fails only inside the call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Selectors 0 through 28 each have their own branch; any other value, including a negative
        // one, falls to the final branch.
        when (kind) {
            0 -> {
                val activity = receiver as MainActivity
                // The link comes from the app status item and is opened through the activity
                // rather than through a raw intent.
                val link = (argument as AppVersionStatus.AppStatusItem).link
                activity.launchUrl(link)
            }
            1 -> {
                val function = receiver as (Any?, Any?) -> Any?
                val score = argument as CompetitionWorkoutWithScore
                // The score object is split into its workout and its submission path, which become
                // the two arguments of the captured function.
                function(score.workout, score.submissionPath)
            }
            2 -> (receiver as (Any?) -> Any?)((argument as DetailButton).cta)
            3 -> (receiver as (Any?) -> Any?)(argument as StageScheduleSuccessViewState.Schedule.Block.Item)
            4 -> (receiver as (Any?) -> Any?)(argument as StageScheduleSuccessViewState.Filter)
            5 -> (receiver as (Any?) -> Any?)(argument)
            6 -> (receiver as (Any?) -> Any?)(argument as StageWatch.Division)
            7 -> (receiver as (Any?) -> Any?)(argument as TopAthletesDivision)
            // The competitor id is turned into a String before the captured function receives it.
            8 -> (receiver as (Any?) -> Any?)((argument as AthleteWithLatestCompResults).athlete.competitorId.toString())
            9 -> {
                val model = receiver as FilterViewModel
                val context = argument as String
                // The shadow filters are cleared first, so initializeWithContext starts without
                // any shadow copy left over from an earlier filter session.
                model.shadowFilters = null
                model.initializeWithContext(context)
            }
            10 -> {
                val model = receiver as LeaderboardViewModel
                val dialogs = argument as DialogViewModel
                var type: FilterType? = null
                val selectedJumpItem = model.selectedJumpItem
                // Only a Filterable jump item supplies a filter type; a null or non-filterable
                // selection leaves type null.
                if (selectedJumpItem is LeaderboardJumpItem.Filterable) {
                    type = selectedJumpItem.filterType
                }
                // When there is no filter type, the click does nothing: no dialog is added.
                if (type != null) {
                    val tabContext = model.tabContext
                    // The pushed dialog gets a fresh GamesLeaderboardScreenAction bound to this
                    // model with selector 0, together with the model's tab context and the chosen
                    // filter type.
                    dialogs.addDialog(DialogRoute.Filters.Leaderboard(GamesLeaderboardScreenAction(model, 0), tabContext, type))
                }
            }
            11 -> {
                val function = receiver as (Any?) -> Any?
                val state = argument as MutableState<Boolean>
                // The boolean state is flipped before logging, and the same event is logged on
                // every click whichever way the state flips.
                state.value = !state.value
                val map = `f0$$ExternalSyntheticOutline0`.m(null)
                function(AnalyticsEvent("Leaderboard Me Row Clicked", map, false))
            }
            // The captured two-argument function always receives true as its second value.
            12 -> (receiver as (Any?, Any?) -> Any?)(argument as String, true)
            13 -> (receiver as (Any?) -> Any?)(argument as FilterPill)
            14 -> {
                val dialogs = receiver as DialogViewModel
                val filters = argument as FilterViewModel
                // The top dialog is removed first, and then the filter view state is rebuilt
                // through copy$default from the current value.
                dialogs.removeTopDialog()
                val viewState = filters._viewState
                val value = viewState.value as FilterViewModel.ViewState
                viewState.value = FilterViewModel.ViewState.`copy$default`(value, false, null, null, null, false,
                    emptyList<Any>(), null, 71)
            }
            15 -> (receiver as (Any?) -> Any?)(argument as CompetitionWorkout)
            16 -> (receiver as (Any?) -> Any?)(argument as CompetitionWorkoutItemViewModel)
            17 -> {
                (receiver as Context).startActivity(Intent("android.intent.action.VIEW", Uri.parse(argument as String)))
            }
            18 -> (receiver as (Any?) -> Any?)(argument as SelectType)
            19 -> {
                val model = receiver as CompetitionWorkoutItemViewModel
                val dialogs = argument as DialogViewModel
                val value = model._viewState.value as CompetitionWorkoutItemViewModel.ViewState
                // The current division and tier selections are copied into the shadow holders
                // before the dialog closes.
                model._shadowSelectedDivision.value = value.selectedDivision
                model._shadowSelectedTier.value = value.selectedTier
                val newDivisionData = model._newDivisionData.value as CompetitionWorkoutItemViewModel.NewDivisionData?
                if (newDivisionData != null) {
                    newDivisionData.shadowSelectedDivisionOptions = value.selectedDivisionOptions
                }
                dialogs.removeTopDialog()
            }
            20 -> (receiver as (Any?) -> Any?)(argument as HomeCard)
            21 -> {
                val scope = receiver as CoroutineScope
                val homeStoriesSectionViewModel = argument as HomeStoriesSectionViewModel
                // The block wraps the home stories view model and is wrapped again by the launch
                // helper on the next line.
                val block = `DataStoreImpl$doWithWriteFileLock$3`(homeStoriesSectionViewModel, null, 3)
                // Starts immediately in the caller's context
                scope.launch(scope.coroutineContext, CoroutineStart.UNDISPATCHED, `AsyncExtKt$_launch$1`(block, null, 0))
            }
            22 -> {
                val dialog = receiver as DatePickerDialog
                val model = argument as MainSiteWorkoutContainerViewModel
                // This branch toggles the picker. Closing an open dialog logs nothing, and only
                // opening it logs the event, tagged with the workout tab.
                if (dialog.isShowing) {
                    dialog.dismiss()
                } else {
                    val analytics = model.cloudTools.analytics
                    val map = LinkedHashMap<String, Any>()
                    AnalyticsUtil.setTabInProps(AnalyticsConstants.Tab.WORKOUT, map)
                    analytics.logEvent(AnalyticsEvent("Monthly Calendar Toggled", map, false))
                    dialog.show()
                }
            }
            23 -> {
                val manager = receiver as RouterManager
                val workout = argument as String
                // Navigates the workout router to the comment route for the given workout, on the
                // WORKOUT tab with the flag set to false.
                MDC.`navigate$default`(manager.mainSiteWorkoutRouter,
                    Route.MainSiteWorkout.WorkoutComment(BottomNavTab.WORKOUT, workout, false), null, 6)
            }
            24 -> {
                val scope = receiver as CoroutineScope
                val model = argument as MainSiteWorkoutViewModel
                // Unlike selector 21, this launch uses the default start mode, so the reload is
                // dispatched instead of starting in the caller's frame.
                scope.launch(block = MainSiteWorkoutViewModelReloadBlock(model, null, 1))
            }
            25 -> {
                val function = receiver as () -> Any?
                val model = argument as MainSiteSavedWorkoutsViewModel
                // The captured function runs before the list changes. The last saved workout is
                // then dropped, so three workouts become two, and an empty list stays empty.
                function()
                val interactiveState = model._interactiveState
                val value = interactiveState.value as MainSiteSavedWorkoutsViewModel.InteractiveState
                val list = value.workouts.dropLast(1)
                // The interactive state is rebuilt from the shortened list alone.
                interactiveState.value = MainSiteSavedWorkoutsViewModel.InteractiveState(list)
            }
            26 -> (receiver as (Any?) -> Any?)(argument as BottomNavTab)
            27 -> (receiver as (Any?) -> Any?)(argument as AutocompletePrediction)
            28 -> {
                val model = receiver as AppPreferencesViewModel
                // The new value is the negation of the passed-in State, not of the model's own
                // view state. For example, if that state shows true, false is stored.
                val autoPlay = !(argument as State<AppPreferencesViewModel.ViewState>).value.autoPlay
                (model.userRepository as UserRepositoryImpl).settings.putBoolean("KEY_AUTO_PLAY", autoPlay)
                val viewState = model._viewState
                val value = viewState.value as AppPreferencesViewModel.ViewState
                val loading = value.loading
                // The loading flag is carried over unchanged, and only autoPlay takes the new
                // value.
                viewState.value = AppPreferencesViewModel.ViewState(loading, autoPlay)
            }
            else -> {
                val controller = receiver as SoftwareKeyboardController?
                val dialogs = argument as DialogViewModel
                // With a null controller the keyboard step is skipped, but the top dialog is still
                // removed.
                controller?.hide()
                dialogs.removeTopDialog()
            }
        }
    }
}
