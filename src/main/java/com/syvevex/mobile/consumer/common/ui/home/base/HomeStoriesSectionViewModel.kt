/*
 * Drives one home-screen section of cards and keeps two flows of state side by side: the view
 * state holds the cards on screen and the autoplay setting, while _interactiveState holds saved
 * workouts, paging keys, the end flag, pending removals and the pager index. loadContent stores
 * its arguments, reads the autoplay setting, reloads saved workouts, optionally clears the paging
 * keys and then calls loadPage. loadPage uses the activity-feed use case when a feed group id was
 * given and the plain card use case otherwise. Saving and removing workouts update the saved list
 * before the request returns and flag the matching card as saving while the call runs.
 * getSavedWorkout reads both lists to decide whether a card counts as saved. refresh replays the
 * arguments of the last loadContent, so it does nothing before the first load.
 */
package com.syvevex.mobile.consumer.common.ui.home.base

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import com.syvevex.mobile.consumer.common.domain.GetHomeCardsUseCase
import com.syvevex.mobile.consumer.common.domain.GetHomeCardsWithActivityUseCase
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SaveWorkoutUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import korlibs.time.DateFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

class HomeStoriesSectionViewModel :
    CommonViewStateViewModel<HomeStoriesSectionViewModel.ViewState>(ViewState()),
    HomeSectionViewModel {

    /**
     * Cards build up across pages with duplicates removed. userFeedGroupId is the Int id turned
     * into text by toString, which yields the text "null" when no id was passed.
     */
    data class ViewState(
        val description: String = "",
        val cards: List<HomeCard> = emptyList(),
        val autoPlay: Boolean = false,
        val userFeedGroupId: String? = null,
        val activityFeedGroups: List<Any> = emptyList()
    )

    companion object {
        private val dateFormat = DateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    }

    /**
     * The title initializer below reads this lazy Koin injection during construction, so
     * LocalizedString must already be resolvable when the view model is created.
     */
    private val strings: LocalizedString by inject()
    override val title = strings.get(LocalizedStringKey.HOME_WHATS_NEW)
    override val tracking = AnalyticsConstants.Component.MY_RANKINGS
    override var position = 0

    private val getHomeCardsUseCase: GetHomeCardsUseCase by inject()
    private val getHomeCardsWithActivityUseCase: GetHomeCardsWithActivityUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getSavedWorkoutsUseCase: GetSavedWorkoutsUseCase by inject()
    private val removeSavedWorkoutUseCase: RemoveSavedWorkoutUseCase by inject()
    private val saveWorkoutUseCase: SaveWorkoutUseCase by inject()
    private val userRepository: UserRepository by inject()
    private val affiliatesRepository: AffiliatesRepository by inject()

    /**
     * Empty strings for the four paging keys mean that no page has been fetched yet. A reset in
     * loadContent writes them back to empty.
     */
    val _interactiveState = MutableStateFlow(
        InteractiveState(
            savedWorkouts = emptyList(),
            articleLastEvaluatedKeyId = "",
            articleLastSort = "",
            wodLastEvaluatedKeyId = "",
            wodLastSort = "",
            reachedEnd = false,
            pendingChangedWorkouts = emptyList()
        )
    )
    /**
     * Shares the same flow for readers. Writes go through _interactiveState or
     * updateInteractiveState.
     */
    val interactiveState = _interactiveState.toCommonStateFlow()
    private var saving = false

    /**
     * currentCardIndex is the card the pager shows.
     */
    data class InteractiveState(
        val savedWorkouts: List<SavedWorkout>,
        val articleLastEvaluatedKeyId: String,
        val articleLastSort: String,
        val wodLastEvaluatedKeyId: String,
        val wodLastSort: String,
        val reachedEnd: Boolean,
        val pendingChangedWorkouts: List<SavedWorkout>,
        val currentCardIndex: Int = 0,
    )

    /**
     * MutableStateFlow.update may run transform more than once if another update races with it, so
     * transform should have no side effects.
     */
    fun updateInteractiveState(transform: (InteractiveState) -> InteractiveState) {
        _interactiveState.update(transform)
    }

    /**
     * Called when the pager settles on a card.
     */
    fun onCardViewed(card: HomeCard) {
        // indexOf compares with equals, so a card that was copied with a different saving flag may
        // not be found. A result of -1 leaves the stored index unchanged.
        val index = viewState.value.cards.indexOf(card)
        if (index >= 0) {
            _interactiveState.update { it.copy(currentCardIndex = index) }
        }
    }

    /**
     * Only WOD cards with a non-null objectId can return an entry, and entries marked deleting are
     * skipped. An entry whose object id is also in pendingChangedWorkouts yields null, so a
     * workout that is being removed already reads as unsaved. Example: saved [A(objectId 5)] and
     * pending [A] give null for a card with objectId 5.
     */
    fun getSavedWorkout(card: HomeCard): SavedWorkout? {
        val cardWorkout = card.objectId

        if (card.isWod && !_interactiveState.value.savedWorkouts.isNullOrEmpty()) {
            val foundWorkout = _interactiveState.value.savedWorkouts.find {
                cardWorkout != null && (it.objectId == cardWorkout) && !it.deleting
            }
            return if (foundWorkout != null &&
                _interactiveState.value.pendingChangedWorkouts.any { cardWorkout != null && it.objectId == cardWorkout }
            ) {
                null
            } else {
                foundWorkout
            }
        } else {
            return null
        }
    }

    /**
     * These hold the arguments of the last loadContent so that refresh and loadPage can reuse
     * them. While appOptions is null, loadPage returns false.
     */
    private var appOptions: AppOptions? = null
    private var userFeedGroupId: Int? = null
    private var activityFeedGroups = emptyList<Any>()

    suspend fun loadContent(
        shouldReset: Boolean,
        appOptions: AppOptions,
        userFeedGroupId: Int? = null,
        activityFeedGroups: List<Any> = emptyList()
    ): Boolean {
        saving = false
        this.appOptions = appOptions
        this.userFeedGroupId = userFeedGroupId
        this.activityFeedGroups = activityFeedGroups

        // autoPlay defaults to true when the setting has never been written.
        updateViewState {
            it.copy(
                autoPlay = (userRepository as UserRepositoryImpl).settings.getBoolean("KEY_AUTO_PLAY", true),
                userFeedGroupId = this@HomeStoriesSectionViewModel.userFeedGroupId.toString(),
                activityFeedGroups = this@HomeStoriesSectionViewModel.activityFeedGroups
            )
        }

        // Saved workouts are loaded before the page, so getSavedWorkout can answer as soon as the
        // new cards appear.
        loadSavedWorkout()

        // A reset clears only the paging keys. Cards already shown and reachedEnd stay as they
        // are, and new cards are appended and de-duplicated.
        if (shouldReset) {
            _interactiveState.update {
                it.copy(
                    articleLastEvaluatedKeyId = "",
                    articleLastSort = "",
                    wodLastEvaluatedKeyId = "",
                    wodLastSort = ""
                )
            }
        }

        return loadPage(shouldReset = shouldReset, paging = true)
    }

    /**
     * Loads the saved workouts and the next page again with the options of the last load.
     */
    override fun refresh() {
        // Before the first loadContent there are no stored options, so refresh returns without
        // doing anything. Otherwise it reloads on the default dispatcher without a reset, so the
        // paging keys are kept.
        val currentAppOptions = appOptions ?: return
        launch(dispatchers.default) {
            loadContent(false, currentAppOptions, userFeedGroupId, activityFeedGroups)
        }
    }

    suspend fun loadPage(shouldReset: Boolean, paging: Boolean): Boolean {
        // A non-null feed group id sends every call to the activity path. The article and WOD keys
        // are not used there.
        if (this@HomeStoriesSectionViewModel.userFeedGroupId != null) {
            return loadPageWithActivity(paging = paging)
        }

        val interactiveState = _interactiveState.value

        // With paging set, any stored article key ends the call with true and no request. Only an
        // empty key, as in the initial state or after a reset, lets the fetch run.
        if (paging && interactiveState.articleLastEvaluatedKeyId.isNotEmpty()) return true
        val currentAppOptions = appOptions ?: return false
        saving = true

        val result = getHomeCardsUseCase.invoke(
            ignoreAppOptions = shouldReset,
            appOptions = currentAppOptions,
            articleLastEvaluatedKeyId = interactiveState.articleLastEvaluatedKeyId,
            articleLastEvaluatedSort = interactiveState.articleLastSort,
            wodLastEvaluatedKeyId = interactiveState.wodLastEvaluatedKeyId,
            wodLastEvaluatedSort = interactiveState.wodLastSort
        )
        return when (result) {
            is GetHomeCardsUseCase.Result.Success -> {
                val cardData = result.cardData
                val cards = cardData.cards

                // The keys are stored from every successful response, even one with no cards, so
                // the next call continues from the point the server returned.
                _interactiveState.update {
                    it.copy(
                        articleLastEvaluatedKeyId = cardData.articleLastEvaluatedKeyId,
                        articleLastSort = cardData.articleLastSort,
                        wodLastEvaluatedKeyId = cardData.wodLastEvaluatedKeyId,
                        wodLastSort = cardData.wodLastSort
                    )
                }

                // An empty page sets reachedEnd only when cards are already shown, so an empty
                // first page leaves it false. Neither this method nor a reset sets it back to
                // false.
                if (cards.isNotEmpty()) {

                    updateViewState {
                        // distinct uses equals and keeps the first occurrence. Example: existing
                        // [a, b] plus page [b, c] gives [a, b, c].
                        it.copy(cards = (it.cards + cards).distinct())
                    }

                } else if (viewState.value.cards.isNotEmpty()) {

                    _interactiveState.update {
                        it.copy(reachedEnd = true)
                    }
                }
                saving = false
                true
            }
            else -> {
                // Any result other than success returns false and leaves the keys and cards
                // untouched.
                saving = false
                false
            }
        }
    }

    private suspend fun loadPageWithActivity(paging: Boolean): Boolean {
        val currentCards = viewState.value.cards
        // With paging set, any cards already shown end the call with true and no request. Only a
        // call without paging goes on to ask for entries after the last card shown.
        if (paging && currentCards.isNotEmpty()) return true
        val currentAppOptions = appOptions ?: return false
        val currentUserFeedId = userFeedGroupId ?: return false

        val earliestFeedCard = currentCards.lastOrNull()
        // This is null on the first load, when no cards exist yet.
        val earliestFeedCardId = earliestFeedCard?.id

        saving = true

        val result = getHomeCardsWithActivityUseCase.invoke(
            feedGroupId = currentUserFeedId,
            feedEntryId = earliestFeedCardId,
            appOptions = currentAppOptions
        )
        return when (result) {
            is GetHomeCardsWithActivityUseCase.Result.Success -> {
                val cardData = result.cardData
                val cards = cardData.cards

                if (cards.isNotEmpty()) {

                    updateViewState {
                        it.copy(cards = (it.cards + cards).distinct())
                    }

                } else if (viewState.value.cards.isNotEmpty()) {

                    _interactiveState.update {
                        it.copy(reachedEnd = true)
                    }
                }
                saving = false
                true
            }
            else -> {
                saving = false
                false
            }
        }
    }

    suspend fun loadSavedWorkout() {
        // Without a user id, and on any result other than success, the saved list is left as it
        // was.
        val userId = getUserIdUseCase() ?: return
        val result = getSavedWorkoutsUseCase.invoke(userId)
        when (result) {
            is GetSavedWorkoutsUseCase.Result.Success -> {
                // The whole list is replaced, so placeholders with a null id added by saveWorkout
                // during a request are dropped here.
                _interactiveState.update {
                    it.copy(
                        savedWorkouts = result.workouts
                    )
                }
            }
            else -> Unit
        }
    }

    suspend fun removeSavedWorkout(savedWorkout: SavedWorkout): Boolean {
        // Entries are marked pending by id before the request, so getSavedWorkout reports the card
        // as unsaved straight away.
        val id = savedWorkout.id ?: return false

        _interactiveState.update { state ->
            state.copy(
                pendingChangedWorkouts = state.pendingChangedWorkouts.plus(
                    state.savedWorkouts.filter { it.id == id }
                )
            )
        }

        updateCardSavingStatus(savedWorkout = savedWorkout, saving = true)

        // An Either.Left result removes the workout from both lists and returns true. Any other
        // result drops the pending entries with this id, so the workout counts as saved again, and
        // returns false.
        return when (removeSavedWorkoutUseCase.invoke(id)) {
            is Either.Left -> {
                _interactiveState.update {
                    it.copy(
                        savedWorkouts = it.savedWorkouts.minus(setOf(savedWorkout)),
                        pendingChangedWorkouts = it.pendingChangedWorkouts.minus(setOf(savedWorkout))
                    )
                }
                updateCardSavingStatus(savedWorkout = savedWorkout, saving = false)

                updateCardSavingStatus(savedWorkout = savedWorkout, saving = false)
                true
            }

            else -> {
                _interactiveState.update { state ->
                    state.copy(pendingChangedWorkouts = state.pendingChangedWorkouts.filterNot { it.id == id })
                }
                updateCardSavingStatus(savedWorkout = savedWorkout, saving = false)
                false
            }
        }
    }

    /**
     * A placeholder with a null id is added before the request, so the card reads as saved while
     * the request runs.
     */
    private suspend fun saveWorkout(objectId: Int): Boolean {

        val state = _interactiveState

        val currentObjectId = getUserIdUseCase() ?: return false

        val pendingWorkout = SavedWorkout(
            userId = currentObjectId.toInt(),
            objectId = objectId,
            type = "save",
            id = null
        )

        state.update {
            it.copy(savedWorkouts = it.savedWorkouts.plus(pendingWorkout))
        }

        return when (val result = saveWorkoutUseCase.invoke(currentObjectId, objectId)) {
            is SaveWorkoutUseCase.Result.Success -> {

                // The placeholder is swapped for the server's copy at the first entry with this
                // object id; a load of the saved list during the request may have dropped it.
                state.update { state ->
                    val cards = state.savedWorkouts.toMutableList()
                    val index = cards.indexOfFirst { it.objectId == objectId }
                    if (index >= 0) cards.set(index, result.workout) else cards.add(result.workout)
                    state.copy(savedWorkouts = cards)
                }

                true
            }
            is SaveWorkoutUseCase.Result.Error -> {
                // On error the placeholder is removed by equality. minus drops only the first
                // equal entry.
                state.update {
                    it.copy(savedWorkouts = it.savedWorkouts.minus(pendingWorkout))
                }
                false
            }
        }
    }

    /**
     * The action depends on workout. With an id, the workout is removed. With no id, as for a
     * placeholder still being saved, nothing is sent and the result is false. With null, the
     * workout is saved. The card stays flagged as saving for the whole call.
     */
    suspend fun toggleWorkoutSaveStatus(card: HomeCard, workout: SavedWorkout?): Boolean {
        val objectId = card.objectId ?: return false

        updateCardViewState(homeCard = card, saving = true)

        return if (workout != null && workout.id != null) {
            val result = removeSavedWorkout(workout)
            updateCardViewState(homeCard = card, saving = false)
            result
        } else if (workout != null) {
            updateCardViewState(homeCard = card, saving = false)
            false
        } else {
            val result = saveWorkout(objectId)
            updateCardViewState(homeCard = card, saving = false)
            result
        }
    }

    fun updateCardViewState(homeCard: HomeCard, saving: Boolean) {
        updateViewState {
            it.copy(cards = it.cards.map { card ->
                when {
                    // Every card with the same objectId is replaced by a copy of homeCard, not of
                    // itself. If homeCard.objectId is null, the copy also replaces every card
                    // whose objectId is null.
                    homeCard.objectId == card.objectId -> homeCard.copy(saving = saving)
                    else -> card
                }
            })
        }
    }

    fun updateCardSavingStatus(savedWorkout: SavedWorkout, saving: Boolean) {
        // Only the first card with the workout's objectId is used. If no card matches, nothing
        // changes.
        val card = viewState.value.cards.find { it.objectId == savedWorkout.objectId }
        if (card != null) {
            updateCardViewState(homeCard = card, saving = saving)
        }
    }
}
