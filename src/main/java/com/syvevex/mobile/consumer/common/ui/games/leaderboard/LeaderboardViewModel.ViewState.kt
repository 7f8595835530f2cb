/*
 * Holds everything the leaderboard screen renders in one immutable snapshot: load and error
 * status, filters keyed by string, metadata, filter pills, the user's stats, competitions,
 * controls, pagination state, jump items and the rank label. Updates replace the snapshot through
 * copy, changing only the fields that differ.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.ui.base.Pagination
import com.syvevex.mobile.consumer.tables.Competition

data class ViewState(
    val loading: Boolean,
    val error: String?,
    val filters: Map<String, GamesFilter>,
    val lbMetaData: LeaderboardMetaData?,
    val leaderboardPills: List<FilterPill>,
    val userLeaderboardStats: UserLeaderboardStats?,
    val competition: Competition?,
    val athleteCompetition: Competition?,
    val controls: List<Control>?,
    val isRefreshing: Boolean = false,
    val pageState: Pagination.State,
    val jumpItems: List<LeaderboardJumpItem>,
    val rankLabel: String
)
