/*
 * Forwards its constructor values to the view model's loadFirstPage, reordered as year, context,
 * type and params.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

class LeaderboardViewModelLoadLeaderboardForStage(
    private val model: LeaderboardViewModel,
    private val context: String,
    private val type: String,
    private val year: Int,
    private val params: Map<String, String>,
) {
    fun run() {
    
        model.loadFirstPage(year, context, type, params)
    
    }
}
