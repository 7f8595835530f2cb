/*
 * Packs many small one-argument callbacks into one Function1, where the integer classId picks
 * which body invoke runs. The two captured values are first and second, and p1 is the value passed
 * at call time. The bodies cover byte-channel teardown, Compose effects that return disposers,
 * analytics plus navigation, view-state transforms, SQL writes to the Competition table, a cache
 * expiry sweep and a set reordering step. Case 17 creates instances of this same class with
 * classId 23 to bind each inserted row, so those two cases must agree on column order. Any classId
 * outside 0 to 27 falls through to the else branch.
 */
package io.ktor.util

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.text.`TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.`Snapshot$Companion$$ExternalSyntheticLambda0`
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`
import androidx.datastore.preferences.core.MutablePreferences

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.cash.sqldelight.driver.android.AndroidStatement

import coil.compose.`AsyncImagePainter$onRemembered$1$1`
import coil.compose.`AsyncImagePainter$onRemembered$1$1$2`
import coil.compose.`UtilsKt$$ExternalSyntheticLambda2`
import coil.request.RequestService

import com.braze.triggers.utils.`c$$ExternalSyntheticLambda1`
import com.syvevex.games.android.ui.components.LeaderboardGridItems
import com.syvevex.games.android.ui.dialog.DialogViewContentLambda
import com.syvevex.games.android.ui.dialog.DialogViewContentOnDispose
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.main_site.workout.MainSiteWorkoutContainerScreenHeader
import com.syvevex.games.android.ui.progress.ProgressScreenOnDispose
import com.syvevex.games.android.ui.settings.SelectImageGalleryOnDispose
import com.syvevex.games.android.util.UtilsLambda1
import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.ActivityFeedGroup
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.network.features.OAuth2Feature
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarViewModel
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import com.syvevex.mobile.consumer.tables.Competition
import com.syvevex.mobile.consumer.tables.CompetitionQueries
import com.google.android.gms.tasks.zzs
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.firebase.heartbeatinfo.HeartBeatInfoStorage

import io.github.reactivecircus.cache4k.CacheEntry
import io.github.reactivecircus.cache4k.RealCache
import io.github.reactivecircus.cache4k.ReorderingIsoMutableSet
import io.ktor.client.`HttpClient$$ExternalSyntheticLambda0`
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.`OnTimeout$$ExternalSyntheticLambda0`

import okhttp3.ConnectionPool
import okhttp3.Request

import sovran.kotlin.`Store$dispatch$2`
import sovran.kotlin.`Store$notify$2`

import korlibs.io.lang.SingleByteCharset

import kotlin.jvm.internal.Ref

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds only its three constructor values and changes none of them, so one instance can be invoked
 * many times. The return value is Unit, null, a disposer object or a new state copy, depending on
 * classId.
 */
class `ByteChannelsKt$$ExternalSyntheticLambda0`(
    val classId: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Fixes classId at 27 and swaps the argument order: the ByteChannel becomes first and the
     * ByteWriteChannel becomes second, which matches the casts in case 27.
     */
    constructor(channel: ByteWriteChannel, channel1: ByteChannel) : this(27, channel1, channel)

    // classId selects which of the merged lambda bodies runs
    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            // Links two channels so that a failure on one cancels both. A null cause means normal
            // completion and leaves both channels open.
            0 -> {
                val input = first as ByteChannel
                val output = second as ByteChannel
                val cause = p1 as Throwable?
                if (cause == null) {
                    // do nothing
                } else {
                    // Both channels get the same cause, so readers on either side see the original
                    // failure rather than a new one.
                    input.cancel(cause)
                    output.cancel(cause)
                }
                return Unit
            }

            // Stores the closed listener before launching. It is kept even when customTabLauncher
            // is null, in which case no tab opens.
            1 -> {
                val self = first as MainActivity
                val it = second as `Snapshot$Companion$$ExternalSyntheticLambda0`
                val url = p1 as String
                self.customTabClosedListener = it

                self.customTabLauncher?.let {
                    self.launchCustomTab(it, url)
                }
                return Unit
            }

            // Ignores p1 and only builds the disposer object (variant 15) that holds the workout
            // view model and the modal manager.
            2 -> {
                val it = first as MainSiteWorkoutViewModel
                val it2 = second as CFModalManager
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(15, it, it2)
            }

            // Ignores p1 and runs the captured block on the captured workout, so every call acts
            // on the same SavedWorkout.
            3 -> {
                val block = first as (SavedWorkout) -> Unit
                val workout = second as SavedWorkout
                block(workout)
                return Unit
            }

            // Does nothing when the saved workout has no detail. Otherwise it logs one analytics
            // event and then navigates by cleanID, in that order.
            4 -> {
                val this_ = first as MainSiteSavedWorkoutsViewModel
                val routerManager = second as RouterManager
                val savedWorkout = p1 as SavedWorkout
                savedWorkout.detail?.let { mainSiteWorkout ->
                    val id = mainSiteWorkout.cleanID
                    val analytics: RequestService = this_.cloudTools.analytics
                    val map = LinkedHashMap<String, Any>()
                    // The tab property is written into the map first, and the workout_name and
                    // screen_name keys are added after it. The event value for workout_name is the
                    // cleanID, not a display name.
                    AnalyticsUtil.setTabInProps(AnalyticsConstants.Tab.WORKOUT, map)
                    map["workout_name"] = id
                    map["screen_name"] = "Saved Workouts"
                    analytics.logEvent(AnalyticsEvent("Saved Workouts Clicked", map, false))
                    routerManager.navigateToMainSiteWorkout(id)
                }
                return Unit
            }

            // Ignores p1. It runs the captured callback on the progress view model at once and
            // returns a disposer (variant 1) for the same view model.
            5 -> {
                val it = second as ProgressViewModel
                (first as Function1<ProgressViewModel, Unit>)(it)
                return ProgressScreenOnDispose(it, 1)
            }

            // Launches in the caller's scope and returns Unit at once, without waiting for the
            // coroutine that carries the chosen compare type.
            6 -> {
                val scope = first as CoroutineScope
                val it = second as ProgressViewModel
                val compareType = p1 as BenchmarkPercentileCompareType
                scope.launch(
                    block = `AsyncImagePainter$onRemembered$1$1$2`(it, compareType, null, 8)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            // Turns a place lookup result into a UserAddress. Nothing happens when the place has
            // no address components.
            7 -> {
                val profileViewModel = first as ProfileViewModel
                val updateCallback = second as (UserAddress) -> Unit
                val storeFetchPlaceResponse = p1 as FetchPlaceResponse
                storeFetchPlaceResponse.place.addressComponents?.asList()?.let { addressComponentList: List<AddressComponent> ->
                    var streetNumber = ""
                    var streetName = ""
                    var suiteNo = ""
                    var city = ""
                    var state = ""
                    var zip = ""
                    var country = ""
                    // Each component can list several types, and each matching type overwrites its
                    // field. When several components map to the same field, the last one wins. For
                    // example, a component typed locality that follows one typed
                    // sublocality_level_1 sets city to the locality name.
                    addressComponentList.forEach { component: AddressComponent ->
                        component.types.forEach {
                            when (it) {
                                "street_number" -> streetNumber = component.name
                                "route" -> streetName = component.shortName
                                    ?: component.name
                                "country" -> {
                                    val componentLongName = component.name
                                    // Matches the component's long name against the view model's
                                    // country list. If the list is null or has no match, the
                                    // country falls back to "USA". Otherwise it takes the first
                                    // match's shortName.
                                    val selectedCountry = profileViewModel._countryAndState?.countries?.filter { countryItem ->
                                        countryItem.longName == componentLongName
                                    }
                                    country = if (selectedCountry.isNullOrEmpty()) "USA" else selectedCountry.first().shortName
                                }
                                "subpremise" -> suiteNo = component.name
                                "sublocality_level_1", "locality" -> city = component.name
                                "administrative_area_level_1" -> state = component.shortName
                                    ?: component.name
                                "postal_code" -> zip = component.name
                            }
                        }
                    }

                    // For example, street number "12" with route "Main St" gives "12 Main St".
                    // With no street number, only the street name is used.
                    val address1 = if (streetNumber.isNotEmpty()) "$streetNumber $streetName" else streetName

                    // The arguments go in the order country, address1, suite, city, state, zip.
                    // This order must match the UserAddress constructor.
                    updateCallback(
                        UserAddress(
                            country,
                            address1,
                            suiteNo,
                            city,
                            state,
                            zip,
                        )
                    )
                }
                return Unit
            }

            // Tracks a screen view for the benchmarks screen as soon as the effect runs, then
            // returns a disposer (variant 18) that wraps the listener.
            8 -> {
                val this_: CommonViewModel = first as ProgressViewModel
                val listener = second as `c$$ExternalSyntheticLambda1`
                this_.trackEvent(
                    AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.BENCHMARKS_SCREEN, null)
                )
                return `AndroidPopup_androidKt$Popup$2$1$invoke$$inlined$onDispose$1`(listener, 18)
            }

            // Only a SettingItemViewModel.Text.Bio opens the bio editor dialog. Any other setting
            // type is ignored and the call still returns Unit.
            9 -> {
                val dialogViewModel = first as DialogViewModel
                val editAthleteProfileViewModel = second as EditAthleteProfileViewModel
                val setting = p1 as SettingItemViewModel
                if (setting is SettingItemViewModel.Text.Bio) {
                    dialogViewModel.addDialog(DialogRoute.EditBioScreen(editAthleteProfileViewModel, setting))
                }
                return Unit
            }

            // Starts the image picker for the captured image type and returns a disposer (variant
            // 0) bound to the same activity.
            10 -> {
                val it = first as MainActivity
                it.launchUserImagePicker(second as UserImageType)
                return SelectImageGalleryOnDispose(it, 0)
            }

            // Opens the athlete detail dialog first and then records a "User View Self Profile"
            // event with screen_name set to Settings.
            11 -> {
                val dialogViewModel = first as DialogViewModel
                val this_: CommonViewModel = second as UserViewModel
                dialogViewModel.addDialog(DialogRoute.AthleteDetail)
                val map: MutableMap<String, Any> = LinkedHashMap()
                map["screen_name"] = "Settings"
                this_.trackEvent(AnalyticsEvent("User View Self Profile", map, false))
                return Unit
            }

            // Flips the stored flag and passes the new value to the callback. For example, false
            // becomes true and the callback receives true.
            12 -> {
                val savedState = second as MutableState<Boolean>
                val this_ = first as (Boolean) -> Unit
                savedState.value = !savedState.value
                this_(savedState.value)
                return Unit
            }

            // Registers a listener on every router under the "DialogScaffold" key. The returned
            // disposer gets the same router manager, so the listener can be unregistered on
            // dispose.
            13 -> {
                val current = first as RouterManager
                val showBackArrow = second as MutableState<Boolean>
                current.registerListenerForAllRouters("DialogScaffold", DialogViewContentLambda(showBackArrow, 1))
                return DialogViewContentOnDispose(current, 1)
            }

            // Adds one lazy-list interval whose item count is the captured list's size. Passing
            // null for the key gives items position-based keys.
            14 -> {
                val thisx = first as List<Any?>
                val thisy = second as (Any?) -> Unit
                val listScope = p1 as LazyListIntervalContent
                listScope.items(
                    thisx.size,
                    null,
                    LeaderboardGridItems(thisx, 4),
                    ComposableLambdaImpl(MainSiteWorkoutContainerScreenHeader(2, thisx, thisy), true, 2039820996),
                )
                return Unit
            }

            // Writes the typed text into the state first so the field updates at once, then
            // restarts the athlete search.
            15 -> {
                val this_ = first as TopBarSearchViewModel
                val savedState = second as MutableState<String>
                val text = p1 as String
                savedState.value = text
                // Cancels any previous search job before starting a new one. Without this, the old
                // job's reference would be overwritten while it might still be running.
                this_.onAthleteSearchTextChangedJob?.cancel(null)
                this_.onAthleteSearchTextChangedJob = this_.launch(
                    this_.dispatchers.default_,
                    `Store$notify$2`(this_, text, null, 5),
                )
                return Unit
            }

            // Cancels the previous initialize job, puts the localized "search athletes" string
            // into the view state, and then launches a new initialize job.
            16 -> {
                val this_ = first as TopBarSearchViewModel
                val keyboardController = second as SoftwareKeyboardController
                this_.initializeJob?.cancel(null)
                val viewState = this_._viewState
                val prev = viewState.value as TopBarSearchViewModel.ViewState
                viewState.value = prev.copy(this_.strings.get(LocalizedStringKey.GENERAL_SEARCH_ATHLETES))
                this_.initializeJob = this_.launch(
                    this_.dispatchers.default_,
                    `AsyncImagePainter$onRemembered$1$1`(this_, null, 19),
                )
                // The returned disposer (variant 17) holds the keyboard controller and the view
                // model for cleanup when the effect leaves composition.
                return `TextLinkScope$StyleAnnotation$lambda$0$0$$inlined$onDispose$1`(17, keyboardController, this_)
            }

            // Syncs the Competition table with the given list. It first deletes rows whose ids are
            // not in the list, then upserts each competition.
            17 -> {
                val competitions = first as List<Competition>
                val this_: SingleByteCharset = second as CompetitionQueries
                // Joins the competition ids with commas into one string, which the binder for the
                // DELETE statement receives.
                val ids = competitions.joinToString(",", transform = UtilsLambda1(15) as (Competition) -> CharSequence)
                val driver = this_.conv as AndroidSqliteDriver
                // DELETE old records not in list
                driver.execute(
                    378928020,
                    """
                    |DELETE FROM Competition
                    |WHERE id NOT IN (?)
                    """.trimMargin(),
                    `UtilsKt$$ExternalSyntheticLambda2`(ids, 28),
                )
                // Uses the same identifier as the DELETE call above, so listeners of that
                // statement are notified after the delete.
                this_.notifyQueries(378928020, `HttpClient$$ExternalSyntheticLambda0`(12))

                // Insert the remaining records
                for (competition in competitions) {
                    // INSERT OR REPLACE overwrites any row that already has the same primary key.
                    // If the list holds duplicates, the last one wins. Each row is bound by a
                    // case-23 instance of this class.
                    driver.execute(
                        -1856105981,
                        """
                        |INSERT OR REPLACE INTO Competition (id, numerical_id, parent_competition_id, name, slug, year, is_active, type, start_date, end_date, registration_start_date, registration_end_date, full_name, scores_finalized_date, scoring_provider, default_division, default_child_competition_id, featured, leaderboard_mode, leaderboard_sponsored_by_text, leaderboard_sponsor_mobile_logo, leaderboard_sponsor_link_url)
                        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                        """.trimMargin(),
                        `ByteChannelsKt$$ExternalSyntheticLambda0`(23, competition, this_),
                    )
                    // Notifies once per inserted row, using the insert's identifier. A list of n
                    // competitions sends n notifications after the one from the delete.
                    this_.notifyQueries(-1856105981, `HttpClient$$ExternalSyntheticLambda0`(11))
                }
                return Unit
            }

            // Ignores first. It builds a new RequestService config, sets the auth manager as its
            // system callbacks, and installs the config into the OAuth2 feature.
            18 -> {
                val authManager = second as AuthManager
                val oAuth2Config = p1 as OAuth2Feature
                val config = RequestService(26, false)
                config.systemCallbacks = authManager
                oAuth2Config.config = config
                return Unit
            }

            // Ignores p1. The item counts as interactive when any stored reminder's id equals its
            // reminderId, and an empty reminder list gives false.
            19 -> {
                val this_ = first as ArrayList<Reminder>
                val markerId = second as StageScheduleSuccessViewState.Schedule.Block.Item
                return StageScheduleDetailViewModel.InteractiveState(
                    this_.map { it.id }.contains(markerId.reminderId),
                )
            }

            // Keeps the full list in unfilteredCommunities and only entries of type "group" in
            // communities. The theme index is read from the IntRef at call time, so earlier writes
            // to the ref are seen.
            20 -> {
                val originalCommunities = first as List<ActivityFeedGroup>
                val state = p1 as HomeViewModel.ViewState
                return state.copy(
                    communities = originalCommunities.filter { it.type == "group" },
                    unfilteredCommunities = originalCommunities,
                    selectedThemeIndex = (second as Ref.IntRef).element,
                )
            }

            21 -> {
                val detail = first as Stage
                val route = second as Route.Competitions.Detail
                val viewModel = p1 as StageViewModel
                // Every quarterfinal stage id maps to the single key "quarterfinals". Other stages
                // use their own id.
                val stageDetailKey = if (CompetitionType.isQuarterfinal(detail.id))
                    "quarterfinals"
                else
                    detail.id
                // Clears the cached stage data before initialization, so the screen does not show
                // sections from the previous stage while the new ones load.
                viewModel._myStageDataAvailable.value = null
                viewModel.cachedMyStageSections = null
                viewModel.initializeForCompetitionType(
                    stageDetailKey,
                    `Store$dispatch$2`(viewModel, route, null, 10),
                )
                return Unit
            }

            22 -> {
                val this_ = first as TopBarViewModel
                val route = second as Route
                val prevState = p1 as TopBarViewModel.ViewState
                val useCase = this_.getTopBarTitleUseCase
                // Picks a localized title from the route type. Routes not listed here get an empty
                // title.
                val title = when (route) {
                    is Route.Home -> useCase.strings.get(LocalizedStringKey.TAB_HOME_TITLE)
                    is Route.CompetitionWorkouts.Landing -> useCase.strings.get(LocalizedStringKey.TAB_WORKOUTS_TITLE)
                    is Route.CompetitionWorkouts.Detail -> useCase.strings.get(LocalizedStringKey.SCHEDULE_WORKOUT_DETAILS)
                    is Route.Athletes -> useCase.strings.get(LocalizedStringKey.TAB_ATHLETES_TITLE)
                    is Route.Competitions.Landing -> useCase.strings.get(LocalizedStringKey.TAB_COMPETITIONS_TITLE)
                    is Route.Article -> useCase.strings.get(LocalizedStringKey.ARTICLE_TITLE)
                    is Route.Progress -> useCase.strings.get(LocalizedStringKey.TAB_PROGRESS_TITLE)
                    is Route.MainSiteWorkout -> useCase.strings.get(LocalizedStringKey.NAV_WORKOUT)
                    is Route.MainSiteWorkout.WorkoutComment -> useCase.strings.get(LocalizedStringKey.COMMENTS_TITLE)
                    is Route.MainSiteWorkout.SavedWorkouts -> useCase.strings.get(LocalizedStringKey.SAVED_WORKOUTS_TITLE)
                    else -> ""
                }
                return prevState.copy(title)
            }

            // Binds one competition row to the 22 placeholders of the INSERT in case 17. Indices 0
            // to 21 follow that statement's column list, so adding or moving a column means
            // changing both places.
            23 -> {
                val competition = first as Competition
                val this_ = second as CompetitionQueries
                val statement = p1 as AndroidStatement
                statement.bindString(0, competition.id)
                statement.bindString(1, competition.numerical_id)
                statement.bindString(2, competition.parent_competition_id)
                statement.bindString(3, competition.name)
                statement.bindString(4, competition.slug)
                val adapter: Request = this_.CompetitionAdapter
                // Year is bound as a Long, and the two flags are bound as booleans.
                statement.bindLong(5, competition.year.toLong())
                statement.bindBoolean(6, competition.is_active)
                statement.bindString(7, competition.type)
                // Each nullable date is encoded through its own adapter field before binding. A
                // null date skips encoding and binds null.
                statement.bindString(8, competition.start_date?.let { (adapter.url as zzs).encode(it) as String })
                statement.bindString(9, competition.end_date?.let { (adapter.method as zzs).encode(it) as String })
                statement.bindString(10, competition.registration_start_date?.let { (adapter.headers as zzs).encode(it) as String })
                statement.bindString(11, competition.registration_end_date?.let { (adapter.tags as zzs).encode(it) as String })
                statement.bindString(12, competition.full_name)
                statement.bindString(13, competition.scores_finalized_date?.let { (adapter.lazyCacheControl as zzs).encode(it) as String })
                statement.bindString(14, competition.scoring_provider)
                statement.bindString(15, competition.default_division)
                statement.bindString(16, competition.default_child_competition_id)
                statement.bindBoolean(17, competition.featured)
                statement.bindString(18, competition.leaderboard_mode)
                statement.bindString(19, competition.leaderboard_sponsored_by_text)
                statement.bindString(20, competition.leaderboard_sponsor_mobile_logo)
                statement.bindString(21, competition.leaderboard_sponsor_link_url)
                return Unit
            }

            // Writes today's date under LAST_STORED_DATE, then calls removeStoredDate with the
            // same preferences and date. It returns null rather than Unit.
            24 -> {
                val storage = first as HeartBeatInfoStorage
                val todayDate = second as String
                val preferences = p1 as MutablePreferences
                preferences[HeartBeatInfoStorage.LAST_STORED_DATE] = todayDate
                storage.removeStoredDate(preferences, todayDate)
                return null
            }

            // Walks the set from its first entry, removing expired entries from both the backing
            // map and the set. It stops at the first entry that has not expired, so entries after
            // it are not checked on this pass.
            25 -> {
                val set = first as ReorderingIsoMutableSet<CacheEntry<Any, Any>>
                val cache = second as RealCache<Any, Any>
                val iterator = set.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as CacheEntry<Any, Any>
                    if (!cache.isExpired(entry)) {
                        break
                    }
                    val cacheEntries: ConnectionPool = cache.cacheEntries
                    (cacheEntries.delegate as ConcurrentHashMap<Any, Any>).remove(entry.key)
                    iterator.remove()
                }
                return Unit
            }

            // Moves the element to the end by removing it and adding it again. It returns true
            // only when the element was not in the set before.
            26 -> {
                val list = first as ReorderingIsoMutableSet<Any?>
                val element = second
                val r = list.remove(element)
                list.`add$co$touchlab$stately$collections$IsoMutableCollection`(element)
                return !r
            }

            // Same pattern as case 0, but closes the channels with the cause instead of cancelling
            // them. A null cause leaves both channels open.
            27 -> {
                val output = second as ByteWriteChannel
                val input = first as ByteChannel
                val cause = p1 as Throwable?
                if (cause == null) {
                    // do nothing
                } else {
                    output.close(cause)
                    input.close(cause)
                }
                return Unit
            }

            else -> {
                // Handles every classId not matched above. It removes the pending timeout callback
                // from the handler context's Android Handler.
                val handler = first as HandlerContext
                val down = second as `OnTimeout$$ExternalSyntheticLambda0`
                handler.handler.removeCallbacks(down)
                return Unit
            }
        }
    }
}
