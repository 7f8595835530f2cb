package com.syvevex.games.android.ui.components

/**
 * Rows may hold nulls.
 */
data class ViewState(
	val rows: List<MovementPerformanceRanking?>,
	val dataColumnHeader: String,
	val rankColumnHeader: String,
	val onPopulateDataCellText: Function3<@ParameterName(name = "item") MovementPerformanceRanking, @ParameterName(name = "i") Int, @ParameterName(name = "text") Any?, Unit>,
	val onClickViewProfile: (Athlete?) -> Unit,
	val onPopulateRank: Function3<@ParameterName(name = "item") MovementPerformanceRanking, @ParameterName(name = "i") Int, @ParameterName(name = "text") Any?, Unit>,
	val loading: Boolean,
	val error: String?,
	val showUserStats: Boolean,
	val userStatsExpanded: Boolean
)
