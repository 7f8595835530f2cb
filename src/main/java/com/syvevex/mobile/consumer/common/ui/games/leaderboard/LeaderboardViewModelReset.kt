/*
 * Drives the view model's pagination: first, next and previous pages, plus a reset that clears
 * attributes first.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

class LeaderboardViewModelReset(
    private val model: LeaderboardViewModel,
) {
    suspend fun resetAndLoadFirstPage() {
    
        // Only the leaderboard attributes are cleared; every other field keeps its current value
        model._viewState.value = model._viewState.value.copy(
            leaderboardAttributes = mapOf(),
        )
    
        // Paging is marked inactive before the reload.
        model.pagination.active = false
    
        model.pagination.loadFirstPage(forcedLoad = false, fetchNextPage = true)
    }
    suspend fun NextPageTrigger() {
        model.pagination.loadNextPage()
    }
    suspend fun loadPrevPage() {
        model.pagination.loadPrevPage()
    }

    /**
     * Same load as the reset, but the attributes are kept.
     */
    suspend fun loadFirstPage() {
        model.pagination.loadFirstPage(forcedLoad = false, fetchNextPage = true)
    }

}
