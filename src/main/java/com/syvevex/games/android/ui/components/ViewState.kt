package com.syvevex.games.android.ui.components

import androidx.compose.runtime.Composable
import com.syvevex.mobile.consumer.common.data.models.Leaderboard

/**
 * What the leaderboard grid draws, handed down through LocalViewState.
 */
data class ViewState(
	val rows: List<Leaderboard.Row>,
	val dataColumnHeader: String,
	val error: String?,
	val onPopulateDataCellText: @Composable (Leaderboard.Row) -> String,
	val onClickViewProfile: (Leaderboard.Row) -> Unit,
	val onPopulateRank: @Composable (Leaderboard.Row) -> String,
	val loading: Boolean,
	val maxCompetitors: String?,
	val scoreFirstInExpansion: Boolean,
	val rankFirstInExpansion: Boolean
)
