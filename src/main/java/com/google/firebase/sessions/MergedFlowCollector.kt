/*
 * Routes each value emitted by a flow to a handler chosen by the integer given at construction,
 * and applies it to the paired owner object. Each branch casts the owner and the value to the
 * types it expects, then updates that owner's state or calls into it. The owner is the only state
 * a branch touches, and every call runs inside the collecting coroutine. The pair must match: an
 * owner or value of another type makes the `as` cast throw ClassCastException. Any id without its
 * own branch forwards the value into a producer channel.
 */
package com.google.firebase.sessions

import android.os.Build
import android.view.View
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.MotionDurationScaleImpl
import androidx.core.provider.CallbackWrapper
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetFeaturedAthletesUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserInfoUseCase
import com.syvevex.mobile.consumer.common.domain.SearchAthletesUseCase
import com.syvevex.mobile.consumer.common.manager.AuthManager
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.comment.CommentViewModel
import com.syvevex.mobile.consumer.common.ui.setting.SettingViewModel
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import io.ktor.http.encodeURLQueryComponent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL

/**
 * Flow collector shared by several owners; [classId] selects how an emitted
 * value is handled for the given [owner].
 */
class MergedFlowCollector(val owner: Any, val classId: Int) : FlowCollector<Any?> {

    /**
     * Picks the handler with a single when over classId; every branch checks its owner and value
     * with `as`, so the smart casts below rely on those lines.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Stores the new session data before notifying, so subscribers that read
                // localSessionData during notification see this value; they are told its session
                // id with the GENERAL type.
                owner as SharedSessionRepositoryImpl
                value as SessionData
                owner.localSessionData = value
                owner.notifySubscribers(
                    value.sessionDetails.sessionId,
                    SharedSessionRepositoryImpl.NotificationType.GENERAL
                )
            }
            1 -> {
                owner as CallbackWrapper
                value as Unit
                // Handwriting is started only on API level 34 or later; on older devices the Unit
                // signal is ignored. The callback held by the owner is cast to View here.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34StartStylusHandwriting.startStylusHandwriting(owner.imm, owner.mCallback as View)
                }
            }
            2 -> {
                // Keeps a live list of interactions still in progress: start events are added, and
                // end events remove the start event they point to. For example, a Press followed
                // by its Release or Cancel leaves the list empty again.
                owner as SnapshotStateList<Interaction>
                val interaction = value as Interaction

                // Interaction types not listed here fall through and leave the list unchanged.
                when (interaction) {
                    is HoverInteraction.Enter -> owner.add(interaction)
                    is HoverInteraction.Exit -> owner.remove(interaction.enter)
                    is FocusInteraction.Focus -> owner.add(interaction)
                    is FocusInteraction.Unfocus -> owner.remove(interaction.focus)
                    is PressInteraction.Press -> owner.add(interaction)
                    is PressInteraction.Release -> owner.remove(interaction.press)
                    is PressInteraction.Cancel -> owner.remove(interaction.press)
                }
            }
            3 -> {
                owner as MotionDurationScaleImpl
                // Any Number is accepted and converted to Float, so an Int 2 becomes 2.0f.
                owner.scaleFactor = (value as Number).toFloat()
            }
            4 -> {
                owner as DataStoreImpl<*>
                value as Unit
                val currentState = owner.inMemoryCache.currentState
                // The cache is re-read only while its state is not Final; once it is Final, the
                // signal is ignored.
                if (currentState !is Final) {
                    owner.readDataAndUpdateCache(true)
                }
            }
            5 -> {
                // The owner is a callback that receives the screen descriptor built from the
                // emitted Stage.
                owner as (Any?) -> Unit
                value as Stage

                owner(
                    AnalyticsUtil.buildScreenCompetitionStage(
                        AnalyticsConstants.Screen.COMPETITION_STAGE_WATCH,
                        value,
                        AnalyticsConstants.Tab.COMPETITIONS
                    )
                )
            }
            6 -> {
                owner as MutableState<Boolean>
                // The flag is true only for counts above one: 0 and 1 give false, 2 gives true.
                owner.value = (value as Number).toInt() > 1
            }
            7 -> {
                owner as CompetitionWorkoutsViewModel
                val index = (value as Number).toInt()

                val state = owner._interactiveState
                val currentViewState = owner._viewState.value as CompetitionWorkoutsViewModel.ViewState
                // Nothing changes while no competition is selected in the view state.
                currentViewState.competition?.let { competition ->
                    if (
                        state.value.compWorkoutSelectedIndex[competition] == null
                        || state.value.compWorkoutSelectedIndex[competition] != index
                    ) {
                        // Copies the map rather than mutating it, so a new state object is
                        // published. For example, with {A: 0} and index 2 the state becomes {A:
                        // 2}, while index 0 writes nothing.
                        state.value = state.value.copy(
                            compWorkoutSelectedIndex = state.value.compWorkoutSelectedIndex.toMutableMap()
                                .apply { put(competition, index) }
                        )
                    }
                }
            }
            8 -> {
                owner as AuthManager
                value as GetAuthStateUseCase.Result

                // Loading results are forwarded selectively, but every other result is emitted
                // as-is.
                val isLoading = value is GetAuthStateUseCase.Result.Loading

                val currentAuthState = owner._currentAuthState

                if (isLoading) {
                    // While loading, a NotAuthenticated state forwards the Loading result, an
                    // Error state shows Splash instead, and any other state emits nothing.
                    when (currentAuthState) {
                        is GetAuthStateUseCase.Result.NotAuthenticated -> owner.emitAuthState(value)
                        is GetAuthStateUseCase.Result.Error -> owner.emitAuthState(
                            GetAuthStateUseCase.Result.Splash
                        )
                        else -> Unit
                    }
                } else {
                    owner.emitAuthState(value)
                }

                // Recorded even when the result is Loading, so a second Loading in a row meets the
                // else branch and emits nothing.
                owner._currentAuthState = value

                val authorizingState = owner._authorizingState
                // Loading flags are cleared only once a non-loading result arrives. The
                // authorizing flag is written only when it is currently true.
                if (!isLoading) {
                    owner.loadingAuthState = false
                    if (authorizingState.value) {
                        authorizingState.value = false
                    }
                }
            }
            9 -> {
                owner as AthleteLandingViewModel
                value as GetFeaturedAthletesUseCase.Result

                val uiState = owner.viewState
                val ioState = owner._viewState

                // Reads the exposed viewState but writes the backing _viewState.
                when (value) {
                    is GetFeaturedAthletesUseCase.Result.Loading -> {
                        val currentState = uiState.value
                        // A refresh shows the spinner only when no cards are on screen or an error
                        // is shown, so cards already loaded stay visible while loading.
                        if (
                            currentState.featuredAthletes.isNullOrEmpty()
                            || currentState.featuredAthletesError != null
                        ) {
                            ioState.value = ioState.value.copy(
                                featuredAthletes = null,
                                featuredAthletesError = null,
                                featuredAthletesLoading = true
                            )
                        }
                    }
                    is GetFeaturedAthletesUseCase.Result.Error -> {
                        // An error drops any cards and shows the localized error text.
                        ioState.value = ioState.value.copy(
                            featuredAthletes = null,
                            featuredAthletesError = owner.strings.get(LocalizedStringKey.ERROR),
                            featuredAthletesLoading = false
                        )
                    }
                    is GetFeaturedAthletesUseCase.Result.Success -> {
                        ioState.value = ioState.value.copy(
                            featuredAthletes = value.cards,
                            featuredAthletesError = null,
                            featuredAthletesLoading = false
                        )
                    }
                }
            }
            // Kotlin picks the private overload by the static type of the owner after its cast.
            10 -> emitUserInfo(value as GetUserInfoUseCase.Result, owner as ProgressViewModel)
            11 -> {
                owner as CommentViewModel
                value as GetUserInfoUseCase.Result

                // Only a Success result replaces the user; Loading or Error keeps the previous
                // one.
                if (value is GetUserInfoUseCase.Result.Success) {
                    owner.user = value.user
                }
            }
            12 -> emitUserInfo(value as GetUserInfoUseCase.Result, owner as SettingViewModel)
            13 -> {
                owner as TopBarSearchViewModel
                value as SearchAthletesUseCase.Result

                when (value) {
                    is SearchAthletesUseCase.Result.Error -> {
                        // An error keeps the cards already shown and sets the localized error
                        // text.
                        val state = owner._viewState
                        state.value = state.value.copy(
                            error = owner.strings.get(LocalizedStringKey.ERROR),
                            isLoading = false
                        )
                    }
                    is SearchAthletesUseCase.Result.Loading -> {
                        val state = owner._viewState
                        // Loading only raises the flag; it leaves the existing cards and error in
                        // place.
                        state.value = state.value.copy(isLoading = true)
                    }
                    is SearchAthletesUseCase.Result.Success -> {
                        // Success goes through the owner's updateViewState with the previous
                        // state, replacing the cards and clearing the error.
                        owner.updateViewState { prevState ->
                            prevState.copy(
                                cards = value.cards,
                                error = null,
                                isLoading = false
                            )
                        }
                    }
                }
            }
            // Null values travel through the channel as the NULL marker.
            else -> (owner as ProducerScope<Any?>).send(value ?: NULL)
        }
    }

    private suspend fun emitUserInfo(
        value: GetUserInfoUseCase.Result,
        owner: ProgressViewModel
    ) {
        // Non-success results are ignored. userId is set before the benchmark requests run, and
        // the user's gender is passed to the compare-type request.
        if (value is GetUserInfoUseCase.Result.Success) {
            owner.userId = value.user.id
            owner.getUserBenchmark()
            owner.getBenchmarkCompareTypeList(value.user.gender)
        }
    }

    private suspend fun emitUserInfo(
        value: GetUserInfoUseCase.Result,
        owner: SettingViewModel
    ) {
        if (value is GetUserInfoUseCase.Result.Success) {
            val user = value.user
            user.email.encodeURLQueryComponent()

            // Suspends on the use case for the user's id. Only a Success result sets the athlete
            // in the view state; any other result leaves it unchanged.
            val userCompetition = owner.getCompetitionAthleteUseCase(user.id)
            if (userCompetition is GetCompetitionAthleteUseCase.Result.Success) {
                owner._viewState.value = owner._viewState.value.copy(athlete = userCompetition.athlete)
            }
        }
    }
}
