/*
 * Packs many unrelated one-argument callbacks into one Function1. The constructor fixes a receiver
 * (thisRef) and a case number (classId). Each invoke call picks the case body by that number and
 * casts both the receiver and the argument to the types that case expects. The cases cover
 * completing a listenable future, copying layout frame transforms into a graphics layer, datastore
 * and SQL driver bookkeeping, feature-flag cache updates, dependency-injection setup, analytics
 * bridge events and building view states. Side-effect cases return Unit and the others return a
 * computed value. A classId that does not match the real types of thisRef and arg fails with a
 * ClassCastException at the cast.
 */
package androidx.work

import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.constraintlayout.core.state.WidgetFrame
import androidx.datastore.core.Final
import androidx.datastore.core.SingleProcessDataStore

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import co.touchlab.stately.collections.IsoMutableIterator
import co.touchlab.stately.isolate.StateHolder

import coil.disk.DiskLruCache
import coil.network.invoke

import com.amplitude.experiment.DefaultExperimentClient
import com.braze.Braze
import com.syvevex.games.android.App
import com.syvevex.games.android.managers.CloudToolsManager
import com.syvevex.games.android.managers.androidManagerModule
import com.syvevex.games.android.stores.storeModule
import com.syvevex.games.android.ui.androidUIModule
import com.syvevex.games.android.util.androidUtilModule
import com.syvevex.games.android.util.analytics.AndroidAmplitudeHelper
import com.syvevex.mobile.consumer.common.BridgeEvent
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.NativeHelpers
import com.syvevex.mobile.consumer.common.androidModule
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.commonModule
import com.syvevex.mobile.consumer.common.data.models.ImperialHeight
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.repositoryModule
import com.syvevex.mobile.consumer.common.domain.ConvertHeightUseCase
import com.syvevex.mobile.consumer.common.domain.GetFeaturedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageWatchUseCase
import com.syvevex.mobile.consumer.common.domain.domainModule
import com.syvevex.mobile.consumer.common.manager.commonManagerModule
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.network.HttpClientManager
import com.syvevex.mobile.consumer.common.network.apiModule
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.FollowedAthletesViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.platformUIModule
import com.syvevex.mobile.consumer.common.ui.routing.routingModule
import com.google.android.gms.internal.measurement.zzdu
import com.google.android.gms.internal.measurement.zzdy
import com.google.firebase.analytics.FirebaseAnalytics
import com.segment.analytics.kotlin.core.emptyJsonObject

import io.github.reactivecircus.cache4k.ReorderingIsoMutableSet
import io.ktor.client.HttpClientConfig

import java.util.LinkedHashMap
import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// Unchecked cast to whatever type the call site expects.
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.castTo(): T = this as T

/**
 * thisRef and classId are set once per instance. Any classId outside 0 to 28 falls to the last
 * branch, which treats the pair as an athlete-landing view state update.
 */
class JobListenableFuture1(val thisRef: Any?, val classId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (classId) {
        // Case 0 completes the wrapped future from a job's completion cause. Null means normal
        // completion, a CancellationException cancels with interruption, and any other throwable
        // is unwrapped one level before being set as the failure.
        0 -> {
            val future = thisRef as JobListenableFuture<*>
            when (arg) {
                // On null the underlying future must already be done; if it is not, require throws
                // IllegalArgumentException.
                null -> require(future.underlying.isDone)
                is CancellationException -> future.underlying.cancel(true)
                else -> future.underlying.setException((arg as Throwable).cause ?: arg)
            }
            Unit
        }
        // Case 1 assigns the argument as the layout node's new Density.
        1 -> {
            (thisRef as LayoutNode).density = arg as Density
            Unit
        }
        // Case 2 copies a constraint-layout frame's transform onto a graphics layer scope. NaN
        // marks an unset property, so only set values overwrite what the scope already holds.
        2 -> {
            val scope = arg as ReusableGraphicsLayerScope
            val frame = thisRef as WidgetFrame
            // The pivot is written if either axis is set, and the missing axis defaults to the
            // centre 0.5. For example, pivotX 0.2 with pivotY NaN gives TransformOrigin(0.2, 0.5).
            if (!frame.pivotX.isNaN() || !frame.pivotY.isNaN()) {
                scope.transformOrigin = TransformOrigin(
                    if (frame.pivotX.isNaN()) 0.5f else frame.pivotX,
                    if (frame.pivotY.isNaN()) 0.5f else frame.pivotY
                )
            }
            if (!frame.rotationX.isNaN()) {
                scope.rotationX = frame.rotationX
            }
            if (!frame.rotationY.isNaN()) {
                scope.rotationY = frame.rotationY
            }
            if (!frame.rotationZ.isNaN()) {
                scope.rotationZ = frame.rotationZ
            }
            if (!frame.translationX.isNaN()) {
                scope.translationX = frame.translationX
            }
            if (!frame.translationY.isNaN()) {
                scope.translationY = frame.translationY
            }
            // translationZ is mapped onto shadowElevation, since the scope gets no separate z
            // translation here.
            if (!frame.translationZ.isNaN()) {
                scope.shadowElevation = frame.translationZ
            }
            // Like the pivot, scale is written as a pair and an unset axis becomes 1.0. For
            // example, scaleX 2 with scaleY NaN yields scaleX 2 and scaleY 1.
            if (!frame.scaleX.isNaN() || !frame.scaleY.isNaN()) {
                scope.scaleX = if (frame.scaleX.isNaN()) 1.0f else frame.scaleX
                scope.scaleY = if (frame.scaleY.isNaN()) 1.0f else frame.scaleY
            }
            if (!frame.alpha.isNaN()) {
                scope.alpha = frame.alpha
            }
            Unit
        }
        // Case 3 handles the store's completion. A non-null cause is published as Final so the
        // downstream flow carries the failure, while a null cause leaves the flow's value as it
        // is.
        3 -> {
            val store = thisRef as SingleProcessDataStore<Any?>
            val finalException = arg as Throwable?

            if (finalException != null) {
                store.downstreamFlow.value = Final(finalException)
            }

            // The file path is removed from the shared activeFiles set under its lock, whether or
            // not the store ended with an error.
            synchronized(SingleProcessDataStore.activeFilesLock) {
                SingleProcessDataStore.activeFiles.remove(store.file.absolutePath)
            }
            Unit
        }
        // Case 4 adds the table name to the transaction's pendingTables.
        4 -> {
            (thisRef as AndroidSqliteDriver.Transaction).pendingTables.add(arg as String)
            Unit
        }
        // Case 5 adds the string to the receiver set; adding a duplicate leaves the set unchanged.
        5 -> {
            (thisRef as MutableSet<String>).add(arg as String)
            Unit
        }
        // Case 6 wraps the collection's iterator in a StateHolder bound to the driver's state
        // runner and returns it as an IsoMutableIterator.
        6 -> {
            val iterator = (arg as Collection<*>).iterator()
            val impl: TransacterImpl = thisRef as ReorderingIsoMutableSet<*>
            val driver = impl.driver as StateHolder<*>
            // Forking is allowed only on the thread whose id the driver recorded; from any other
            // thread the call throws before any iterator is created.
            if (driver.threadRef.threadRef != Thread.currentThread().id) {
                throw IllegalStateException("Must fork state from the state thread")
            }
            IsoMutableIterator(StateHolder(iterator, driver.stateRunner))
        }
        // Case 7 sets the disk cache's journal-error flag.
        7 -> {
            (thisRef as DiskLruCache).hasJournalErrors = true
            Unit
        }
        // Case 8 replaces the client's cached flags with the given map.
        8 -> {
            val map = arg as Map<Any?, Any?>
            val client = thisRef as DefaultExperimentClient
            // Clear, putAll, store and merge all run under one lock on the flags object, so the
            // cache is replaced whole. Keys missing from the new map do not survive, and store and
            // merge both see the new contents.
            synchronized(client.flags) {
                (client.flags.lazyCacheControl as LinkedHashMap<Any?, Any?>).clear()
                (client.flags.lazyCacheControl as LinkedHashMap<Any?, Any?>).putAll(map)
                client.flags.store()
                client.mergeInitialFlagsWithStorage()
            }
            Unit
        }
        // Case 9 parses a string as a Double and returns null instead of throwing when it is not a
        // number. For example, "1.5" gives 1.5 and "abc" gives null.
        9 -> {
            try {
                (arg as String).toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }
        // Case 10 configures the Koin application: the App instance becomes the Android context,
        // then all the listed modules are loaded in one modules call.
        10 -> {
            val application = arg as KoinApplication
            application.androidContext(thisRef as App)
            application.modules(
                listOf(
                    androidModule,
                    commonModule,
                    commonManagerModule,
                    androidManagerModule,
                    androidUIModule,
                    apiModule,
                    repositoryModule,
                    domainModule,
                    platformUIModule,
                    routingModule,
                    storeModule,
                    androidUtilModule,
                )
            )
            Unit
        }
        // Case 11 dispatches a bridge event to the cloud-tools manager; event types not listed
        // fall to the empty else branch and are ignored.
        11 -> {
            when (val event = arg as BridgeEvent) {
                is BridgeEvent.ErrorEvent -> {
                    (thisRef as CloudToolsManager).recordError(
                        event.description,
                        event.exception
                    )
                }
                is BridgeEvent.AnalyticsBridgeEvent -> {
                    (thisRef as CloudToolsManager).logEvent(event.event)
                }
                is BridgeEvent.AnalyticsIdentifyUserEvent -> {
                    val manager = thisRef as CloudToolsManager
                    val user = event.user
                    // Identification goes to Braze, then Segment, then Firebase inside one try. An
                    // exception from one service stops the later ones and is passed to recordError
                    // rather than thrown.
                    try {
                        val braze = Braze.getInstance(manager.appContext)
                        braze.changeUser(user.id)
                        val currentUser = braze.currentUser
                        // Profile fields are set only when Braze returns a current user after
                        // changeUser.
                        if (currentUser != null) {
                            currentUser.setFirstName(user.firstName)
                            currentUser.setLastName(user.lastName)
                            currentUser.setEmail(user.email)
                        }
                        // The Segment identify call is skipped when the manager has no
                        // segmentAnalytics instance.
                        manager.segmentAnalytics?.identify(user.id, buildJsonObject {
                            put("email", user.email)
                            put("firstName", user.firstName)
                            put("lastName", user.lastName)
                        })
                        // The Firebase instance receives the user id and the firstName and
                        // lastName values through the calls below.
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(manager.appContext)
                        val zzb = firebaseAnalytics.zzb
                        zzb.zza(zzdy(zzb, user.id, 0))
                        zzb.zza(zzdu(zzb, null, "firstName", user.firstName, false))
                        zzb.zza(zzdu(zzb, null, "lastName", user.lastName, false))
                    } catch (e: Exception) {
                        manager.recordError("CloudTools identifyUser failed", e)
                    }
                }
                is BridgeEvent.AnalyticsResetUserEvent -> {
                    val manager = thisRef as CloudToolsManager
                    // Reset identifies Segment with an empty id and empty traits, then empties the
                    // experiment's cached variants and stores the empty cache. Failures are passed
                    // to recordError, not thrown.
                    try {
                        manager.segmentAnalytics?.identify("", emptyJsonObject)
                        val amplitudeHelper = NativeHelpers.instance.amplitudeHelper
                        // Clearing the variants is skipped when no Amplitude helper has been set.
                        if (amplitudeHelper != null) {
                            val experiment = (amplitudeHelper as AndroidAmplitudeHelper).experiment
                            synchronized(experiment.variants) {
                                (experiment.variants.lazyCacheControl as LinkedHashMap<*, *>).clear()
                                experiment.variants.store()
                            }
                        }
                    } catch (e: Exception) {
                        manager.recordError("CloudTools clearUser failed", e)
                    }
                }
                is BridgeEvent.UpdateCustomAttribute -> {
                    // A custom attribute update is logged at debug level, then applied to the
                    // current Braze user, and nothing happens when there is none. Unlike the two
                    // branches above, exceptions here are not caught.
                    val manager = thisRef as CloudToolsManager
                    val key = event.key
                    val value = event.value
                    manager.logger.debug("updating custom attribute: $key $value")
                    Braze.getInstance(manager.appContext).currentUser?.setCustomAttribute(key, value)
                }
                else -> {}
            }
            Unit
        }
        // Case 12 runs the schedule-detail route's initialize callback with the given view model.
        12 -> {
            (thisRef as ModalRoute.ScheduleDetail).initialize.invoke(arg as StageScheduleDetailViewModel)
            Unit
        }
        // Case 13 gives a leaderboard jump item's label. The default filter uses the localized
        // overall string, and the other two kinds use their item's name.
        13 -> when (val item = arg as LeaderboardJumpItem) {
            is LeaderboardJumpItem.Filterable.Default -> (thisRef as LocalizedString).get(LocalizedStringKey.GENERAL_OVERALL)
            is LeaderboardJumpItem.Filterable.Affiliate -> item.item.name
            is LeaderboardJumpItem.CustomLeaderboard -> item.item.name
        }
        // Case 14 calls unfollowAthlete on the view model with the given string.
        14 -> {
            (thisRef as FollowedAthletesViewModel).unfollowAthlete(arg as String)
            Unit
        }
        // Case 15 tracks a benchmark save. A benchmark that already had a non-empty value counts
        // as an edit, while a null or empty value counts as a first log.
        15 -> {
            val benchmark = arg as UserBenchmarkItemViewModel.Text.Benchmark

            val isEditState = benchmark.value?.isNotEmpty() == true

            val eventName = if (isEditState) AnalyticsConstants.EventName.EDIT_SCORE_SAVED else AnalyticsConstants.EventName.LOG_SCORE_SAVED

            (thisRef as CommonViewStateViewModel).trackEvent(AnalyticsUtil.buildBenchmarkItemClicked(eventName, benchmark.title))
            Unit
        }
        // Case 16 converts a centimetre string to feet and inches. A non-numeric string, or a
        // result other than Imperial, falls back to an ImperialHeight with two empty strings.
        16 -> {
            (arg as String).toDoubleOrNull()?.let { (thisRef as ConvertHeightUseCase).invoke(ConvertHeightUseCase.Param.CmToFt(it)) }.let { result ->
                when (result) {
                    is ConvertHeightUseCase.Result.Imperial -> ImperialHeight(result.feet.toString(), result.inch.toString())
                    else -> null
                }
            } ?: ImperialHeight("", "")
        }
        // Case 17 shows the software keyboard when the field gains focus. A null controller is
        // skipped, and losing focus does nothing.
        17 -> {
            if ((arg as FocusStateImpl).isFocused) {
                (thisRef as SoftwareKeyboardController?)?.show()
            }
            Unit
        }
        // Case 18 forwards the analytics event to the cloud tools' analytics.
        18 -> {
            (thisRef as CloudTools).analytics.logEvent(arg as AnalyticsEvent)
            Unit
        }
        // Case 19 deletes all rows through the repository's competition DAO.
        19 -> {
            (thisRef as GamesRepositoryImpl).competitionDao.deleteAll()
            Unit
        }
        20 -> {
            // Case 20 applies the shared HTTP client configuration, passing the receiver through
            // the unchecked cast and the flag false.
            HttpClientManager.applySharedConfig(arg as HttpClientConfig<*>, thisRef.castTo(), false)
            Unit
        }
        // Cases 21 to 27 ignore arg and build a view state from the receiver. Error states carry a
        // localized message, and success states wrap the given data.
        21 -> ArticleViewModel.ViewState(uiState = UiState.Error(ArticleViewModel.Error((thisRef as ArticleViewModel).strings.get(LocalizedStringKey.ERROR))))
        22 -> StageLandingViewModel.ViewState(uiState = UiState.Error(StageLandingViewModel.Error((thisRef as StageLandingViewModel).strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
        23 -> StageScheduleDetailViewModel.ViewState(uiState = UiState.Error(StageScheduleDetailViewModel.Error((thisRef as StageScheduleDetailViewModel).strings.get(LocalizedStringKey.ERROR))))
        24 -> StageScheduleDetailViewModel.ViewState(uiState = UiState.Success(thisRef as StageScheduleDetailViewModel.Success))
        25 -> StageScheduleViewModel.ViewState(uiState = UiState.Success(thisRef as StageScheduleSuccessViewState))
        26 -> StageWatchViewModel.ViewState(uiState = UiState.Success(StageWatchViewModel.Success((thisRef as GetStageWatchUseCase.Result.Success).data)))
        27 -> StageWatchViewModel.ViewState(uiState = UiState.Error(StageWatchViewModel.Error((thisRef as StageWatchViewModel).strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
        // Case 28 returns a copy of the interactive state that keeps its first two fields and puts
        // the division's id and the division itself in the next two.
        28 -> {
            val state = arg as StageWatchViewModel.InteractiveState
            val division = thisRef as StageWatch.Division
            state.copy(
                state.component1(),
                state.component2(),
                division.id,
                division
            )
        }
        else -> {
            // Every other classId updates an athlete landing view state. The first eight fields
            // are kept, the featured cards come from the successful result, and the last two
            // fields become false and null.
            val state = arg as AthleteLandingViewModel.ViewState
            state.copy(
                state.component1(),
                state.component2(),
                state.component3(),
                state.component4(),
                state.component5(),
                state.component6(),
                state.component7(),
                state.component8(),
                (thisRef as GetFeaturedAthletesUseCase.Result.Success).cards,
                false,
                null
            )
        }
    }
}
