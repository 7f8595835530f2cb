/*
 * Loads the competition named by a deep link and writes it into the view model's state as both the
 * only option and the selected option. The selected jump item supplies the filter type and tab
 * title, and a known user id enriches the request parameters.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem

class LeaderboardViewModelLoadFirstPage(
    private val model: LeaderboardViewModel,
    private val params: Map<String, String>,
    private val type: String,
    private val year: Int,
    private val context: String,
) {
    suspend fun run() {
    
        // The tab is read once, before any suspension, so every emission below uses the same tab
        // even if the selection changes while collecting.
        val tab = model.selectedJumpItem
        var filterType: FilterType? = null
        // Only a Filterable tab carries a filter type; for any other tab, or no tab, filterType
        // stays null.
        if (tab is LeaderboardJumpItem.Filterable) {
            filterType = tab.filterType
        }
        var requestParameters: Map<String, String> = params
    
        
        val userId = model.getUserIdUseCase()
        // With no user id the caller's params are sent unchanged; otherwise getLeaderboardParams
        // builds the parameters from the id, the context and params.
        if (userId != null) {
            requestParameters = model.getLeaderboardParams(userId, context, params)
        }
    
        // collect suspends until the flow completes, so run returns only after the last emission.
        model.competitionFromDeepLinkUseCase(type, year, requestParameters, context, filterType).collect {
        
            // Null emissions leave the state untouched.
            if (it != null) {
                // options is replaced by a one-element list, and selectedType keeps its old value
                // when there is no tab.
                model._viewState.value = model._viewState.value.copy(
                    isLoading = model._viewState.value.isLoading,
                    options = listOf(
                        LeaderboardOption(
                            competitionName = it.competitionName,
                            workoutName = it.workoutName,
                            selectedTabText = tab?.getTitle(context),
                            competitionId = it.competitionId,
                            yearId = year,
                            workoutId = it.workoutId,
                        )
                    ),
                    selectedOption = LeaderboardOption(
                        competitionName = it.competitionName,
                        workoutName = it.workoutName,
                        selectedTabText = tab?.getTitle(context),
                        competitionId = it.competitionId,
                        yearId = year,
                        workoutId = it.workoutId,
                    ),
                    selectedType = tab ?: model._viewState.value.selectedType,
                )
            }
        
        }
    
    }
}
