/*
 * Describes what the modal sheet shows; CFModalManager hands one route to the attached layout, and
 * each subclass carries that content's data and callbacks. Because the class is sealed, a when
 * over ModalRoute can be exhaustive.
 */
package com.syvevex.mobile.consumer.common.managers

import androidx.compose.material.ModalBottomSheetState

import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel

sealed class ModalRoute {

data class OpenDropdown(
  val state: ModalBottomSheetState,
  val jumpItems: List<LeaderboardJumpItem>,
  val selectedJumpItem: LeaderboardJumpItem,
  val onJumpItemSelected: (LeaderboardJumpItem) -> Unit,
  val onCreateCustomLeaderboardClicked: () -> Unit
) : ModalRoute()

data class ScoreInfo(
  val title: String,
  val statuses: List<Score.Status?>
) : ModalRoute()

data class ScoreNote(
  val message: String,
  val subtitle: String
) : ModalRoute()

/**
 * Internal, unlike the other routes; initialize receives the bundled viewModel so it can be loaded
 * with the picked stage and item, as presentScheduleItem builds it.
 */
internal data class ScheduleDetail(
  val stageViewModel: StageViewModel,
  val viewModel: StageScheduleDetailViewModel,
  val initialize: (StageScheduleDetailViewModel) -> Unit
) : ModalRoute()

data class StageDropdown(
  val state: ModalBottomSheetState,
  val stages: List<Stage>,
  val selected: Stage,
  val onStageDropdownItemSelected: (Stage) -> Unit
) : ModalRoute()
}
