package com.syvevex.mobile.consumer.common.ui.dev_menu

import com.syvevex.mobile.consumer.common.data.models.Environment
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.domain.ActiveCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.ClearPublicCachedDataUseCase
import com.syvevex.mobile.consumer.common.domain.EnvironmentsUseCase
import com.syvevex.mobile.consumer.common.domain.GetRecentCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.SetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.inject

/**
 * Holds the state for the developer menu. The view state starts from the defaults in ViewState,
 * with no environment chosen, empty lists and submit turned off.
 */
class DevMenuViewModel : CommonViewStateViewModel<DevMenuViewModel.ViewState>(ViewState()) {

    private val environmentsUseCase: EnvironmentsUseCase by inject()
    private val clearPublicCachedDataUseCase: ClearPublicCachedDataUseCase by inject()
    private val getRecentCompetitionsUseCase: GetRecentCompetitionsUseCase by inject()
    private val activeCompetitionUseCase: ActiveCompetitionUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val setUserIdUseCase: SetUserIdUseCase by inject()
    private val gamesRepository: GamesRepository by inject()

    /**
     * Kept apart from the view state, with null meaning that no environment is active yet.
     */
    private val _activeEnvironment = MutableStateFlow<Environment?>(null)

    /**
     * The competition picked in the menu, kept equal to the view state's activeCompetition.
     */
    val _activeCompetition = MutableStateFlow<Competition?>(null)

    var initializeJob: Job? = null

    /**
     * Loads the environments with the active one preselected, the recent competitions and the
     * stored user id; a newer call replaces a load still running.
     */
    fun initialize() {
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            val environments = environmentsUseCase(EnvironmentsUseCase.Param.Get) as? EnvironmentsUseCase.Result.Get
            _activeEnvironment.value = environments?.active
            val competitions =
                (getRecentCompetitionsUseCase() as? GetRecentCompetitionsUseCase.Result.Success)?.competitions
            val userId = getUserIdUseCase()
            updateViewState {
                it.copy(
                    selectedEnvironment = environments?.active,
                    environments = environments?.list ?: emptyList(),
                    competitions = competitions,
                    activeCompetition = _activeCompetition.value,
                    userId = userId,
                )
            }
            updateSubmitState()
        }
    }

    /**
     * Submit is on once something differs from what is in use: another environment, a picked
     * competition, or a typed user id other than the stored one.
     */
    fun updateSubmitState() {
        updateViewState {
            val environmentChanged = it.selectedEnvironment != null && it.selectedEnvironment != _activeEnvironment.value
            val userIdChanged = it.userIdUpdateText.isNotEmpty() && it.userIdUpdateText != it.userId
            it.copy(submitEnabled = environmentChanged || userIdChanged || it.activeCompetition != null)
        }
    }

    /**
     * Puts the picks in use: another environment, whose host the app's calls go to from then on,
     * with the public data cached from the old one dropped; the picked competition as the active
     * one; a typed user id as the stored one.
     */
    fun submit() {
        launch(dispatchers.default) {
            val state = viewState.value
            state.selectedEnvironment?.takeIf { it != _activeEnvironment.value }?.let {
                environmentsUseCase(EnvironmentsUseCase.Param.Set(it))
                clearPublicCachedDataUseCase()
                _activeEnvironment.value = it
            }
            state.activeCompetition?.let { (gamesRepository as GamesRepositoryImpl).activeCompetitionInMemoryCache.put(1L, it) }
            state.userIdUpdateText.takeIf { it.isNotEmpty() && it != state.userId }?.let {
                SingletonProviderImpl.instance.getEncryptedKeyValueRepository().setUserId(it)
                updateViewState { s -> s.copy(userId = it, userIdUpdateText = "") }
            }
            updateSubmitState()
        }
    }

    /**
     * A null competitions list is kept distinct from an empty one.
     */
    data class ViewState(
        val selectedEnvironment: Environment? = null,
        val environments: List<Environment> = emptyList(),
        val submitEnabled: Boolean = false,
        val competitions: List<Competition>? = null,
        val activeCompetition: Competition? = null,
        val userId: String? = null,
        val userIdUpdateText: String = ""
    )

    /**
     * Runs the base cleanup first, then clears the active environment, so the next use of this
     * instance starts with no environment.
     */
    override fun cleanup() {
        super.cleanup()
        _activeEnvironment.value = null
    }

    companion object
}
