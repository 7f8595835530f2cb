/*
 * Drives a competition workout screen. loadWorkout fetches the competition's controls, groups the
 * workout's items into per-division lists of tiers, picks a division and tier, and publishes them
 * in one ViewState update; it then derives the cascading division-category, gender and division
 * selectors and starts a leaderboard load. Picks made in the filter dialog go only into the shadow
 * flows and NewDivisionData until viewWorkout copies them into the view state and reloads the item
 * and leaderboard, or close resets them from the view state. Each new initialisation or
 * leaderboard load cancels the job stored before it.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Division
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Tier
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.common.data.models.WorkoutMetaData
import com.syvevex.mobile.consumer.common.data.models.division
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionDashboardURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.GetDivisionControlOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardMetaDataUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutItemFromDivisionAndTierUseCase
import com.syvevex.mobile.consumer.common.domain.IsWorkoutSubmissionActiveUseCase
import com.syvevex.mobile.consumer.common.domain.LeaderboardRankLabelUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.inject

class CompetitionWorkoutItemViewModel :
  CommonViewStateViewModel<CompetitionWorkoutItemViewModel.ViewState>(CompetitionWorkoutItemViewModel.ViewState()) {

  companion object {
    /**
     * Splits HTML into a title and a body. Line breaks are dropped, everything after the first
     * closing heading tag is cut, and the remaining tags are stripped to give the title. For
     * "<h2>Run</h2>\n<p>5 km</p>" the cut text is "<h2>Run</h2>", the title is "Run" and the body
     * is "<p>5 km</p>". Null or empty input gives null.
     */
    fun getMetaDataTitle(rawMetaData: String?): WorkoutMetaData? {
      return if (!rawMetaData.isNullOrEmpty()) {
        var cleaned = rawMetaData.replace("\n", "").replace("\r", "")
        val regexContentsAfterTitle = Regex("(</h[1-6]>).+")
        cleaned = regexContentsAfterTitle.replace(cleaned, "$1")
        val title = cleaned.replace(Regex("<[^>]*>"), "").trim()

        // The body is the raw text with the cut text removed, so a heading that spans a line break
        // is not found and the body keeps the whole raw text. With no closing heading tag and no
        // line breaks, the title is all the text without tags and the body is empty.
        WorkoutMetaData(title, rawMetaData.replace(cleaned, "").trim())
      } else null
    }

    /**
     * Takes the option whose value equals the control's default, or else the first option; first()
     * throws when the default names no option or when the list is empty.
     */
    fun getDefaultControlOption(control: Control): Control.Option =
      control.defaultOption
        ?.let { default ->
          control.options.first { it.value == default }
        }
        ?: control.options.first()

    /**
     * Scans the options in order and returns the first nested control configured as
     * "division_by_gender", or null when no option has one.
     */
    fun getNestedControl(options: List<Control.Option>): Control? {
      for (option in options) {
        for (nestedOne in option.nestedControls) {
          if (nestedOne.configName == "division_by_gender") return nestedOne
        }
      }
      return null
    }
  }

  internal val strings by inject<LocalizedString>()

  /**
   * Scope key under which the workout filters are read and saved.
   */
  val context: String = "workouts"

  internal val getCompetitionWorkoutUseCase by inject<GetCompetitionWorkoutUseCase>()
  private val isWorkoutSubmissionActiveUseCase by inject<IsWorkoutSubmissionActiveUseCase>()
  internal val getLeaderboardUseCase by inject<GetLeaderboardUseCase>()
  internal val parseControlsUseCase by inject<ParseControlsUseCase>()
  private val getCompetitionWorkoutControlsUseCase by inject<GetCompetitionWorkoutControlsUseCase>()
  private val getCompetitionDashboardURLUseCaseURLUseCase by inject<GetCompetitionDashboardURLUseCase>()
  private val getCompetitionControlsUseCase by inject<GetCompetitionControlsUseCase>()
  private val getCompetitionAthleteUseCase by inject<GetCompetitionAthleteUseCase>()
  private val getUserIdUseCase by inject<GetUserIdUseCase>()
  internal val getLeaderboardMetaDataUseCase by inject<GetLeaderboardMetaDataUseCase>()
  internal val filtersSendingToApiUseCase by inject<FiltersSendingToApiUseCase>()
  private val leaderboardRankLabelUseCase by inject<LeaderboardRankLabelUseCase>()
  internal val getStageLandingUseCase by inject<GetStageLandingUseCase>()
  internal val getFiltersUseCase by inject<GetFiltersUseCase>()
  private val saveFiltersUseCase by inject<SaveFiltersUseCase>()

  /**
   * Held so that a new initialisation or leaderboard load can cancel the previous one.
   */
  private var initializeJob: Job? = null
  private var loadLeaderboardForWorkoutJob: Job? = null
  /**
   * Division and tier picked in the dialog but not yet applied; viewWorkout commits them and close
   * resets them to the view state.
   */
  private val _shadowSelectedDivision = MutableStateFlow<Division?>(null)
  val shadowSelectedDivision = _shadowSelectedDivision.toCommonStateFlow()
  private val _shadowSelectedTier = MutableStateFlow<Tier?>(null)
  val shadowSelectedTier = _shadowSelectedTier.toCommonStateFlow()
  /**
   * Selector controls and picks currently being edited in the dialog, keyed by config name.
   */
  private val _newDivisionData = MutableStateFlow<NewDivisionData?>(null)
  val newDivisionData = _newDivisionData.toCommonStateFlow()
  /**
   * Last selector data published by loadWorkout or applied by viewWorkout; close rebuilds the
   * edited data from it.
   */
  private var appliedDivisionData: NewDivisionData? = null

  /**
   * Selections already in the view state are kept: the tier and workout item are derived only
   * while still null, and getFilterDivision prefers the division already shown. On a controls
   * error, only the loading flag and the error message change.
   */
  internal suspend fun loadWorkout(
    workout: CompetitionWorkout,
    divisionIdFromDashboard: String?
  ) {
    val competition = workout.competition
    var selectedTier = viewState.value.selectedTier
    var selectedWorkoutItem = viewState.value.selectedWorkoutItem

    val compControls = when (
      val resultControlsMatrix = getCompetitionControlsUseCase(
        GetCompetitionControlsUseCase.Param.Workout(competition)
      )
    ) {
      is GetCompetitionControlsUseCase.Result.Success -> resultControlsMatrix.compControls
      is GetCompetitionControlsUseCase.Result.Error -> {
        updateViewState { it.copy(workoutLoading = false, error = strings.get(LocalizedStringKey.ERROR)) }
        return
      }
    }
    // Saves the opened workout's index and label as the "sort" filter and keeps the other saved
    // workout filters.
    workout.workout_index?.let {
      getFiltersUseCase.invoke(FilterType.WORKOUTS, context)
        .toMutableMap().apply {
          put("sort", GamesFilter(value = workout.workout_index.toString(), display = workout.label ?: ""))
        }
        .let {
          saveFiltersUseCase.invoke(FilterType.WORKOUTS, it, context)
        }
    }

    // With no competition controls, no division or tier controls are built, so a leaderboard load
    // starts only if the view state already holds both a division and a tier.
    val workoutControls = if (compControls.controls.isEmpty()) listOf()
    else {
      val controls = mutableListOf<CompetitionWorkoutControl>()
      // Groups items by division id: each division gets one control, and its tiers follow the
      // order in which the items are met. Items rx for divisions 1 and 2, then scaled for division
      // 1, give division 1 with rx and scaled and division 2 with rx only. Items without a type
      // are skipped.
      for (item in workout.workouts.orEmpty()) {
        if (item.type == null) continue
        for (division in item.divisions) {
          val controlIndex =
            controls.indexOfFirst { control -> control.division.value == division.cfwebDivisionId }
          // A type not listed keeps its own type string but gets the Rx label and the same "0" as
          // rx.
          val tier = when (item.type) {
            "scaled" -> Tier(
              item.type,
              strings.get(LocalizedStringKey.WORKOUT_TYPE_SCALED),
              "1"
            )
            "rx" -> Tier(
              item.type,
              strings.get(LocalizedStringKey.WORKOUT_TYPE_RXD),
              "0"
            )
            "foundations" -> Tier(
              item.type,
              strings.get(LocalizedStringKey.WORKOUT_TYPE_FOUNDATIONS),
              "2"
            )
            "equipment_free" -> Tier(
              item.type,
              strings.get(LocalizedStringKey.WORKOUT_TYPE_EQUIPMENT_FREE),
              "3"
            )
            else -> Tier(item.type, strings.get(LocalizedStringKey.WORKOUT_TYPE_RXD), "0")
          }
          if (controlIndex == -1) {
            controls.add(
              CompetitionWorkoutControl(
                Division(division.label, division.cfwebDivisionId), listOf(tier)
              )
            )
          } else {
            val control = controls[controlIndex]
            // A tier equal to one already listed for the division is not added again.
            if (!control.tiers.contains(tier)) {
              controls[controlIndex] = CompetitionWorkoutControl(
                control.division,
                control.tiers + tier
              )
            }
          }
        }
      }
      controls
    }

    // Kept for the selector step below, which uses only the division ids.
    val workoutDivisions = workoutControls.map { control -> control.division }
    val userId = getUserIdUseCase.invoke()
    val selectedDivisionTemp =
      getFilterDivision(divisionIdFromDashboard, workoutControls, userId)
    // The default tier is the first tier of the chosen division's control, or of the first control
    // when the division is null or not offered.
    if (selectedTier == null && workoutControls.isNotEmpty()) {
      selectedTier = (workoutControls
        .firstOrNull { it.division.value == selectedDivisionTemp?.value }
        ?: workoutControls.first())
        .let { control ->
          if (control.tiers.isNotEmpty()) {
            control.tiers.first()
          } else {
            null
          }
        }
    }
    // The item lookup needs both a division and a tier; otherwise the item stays null.
    if (selectedWorkoutItem == null && selectedDivisionTemp != null && selectedTier != null) {
      selectedWorkoutItem =
        GetWorkoutItemFromDivisionAndTierUseCase(workout, selectedDivisionTemp, selectedTier)
    }
    val selectedDivision = selectedDivisionTemp
    // The shadow selection starts equal to what will be shown, so the dialog opens on the applied
    // picks.
    _shadowSelectedDivision.value = selectedDivisionTemp
    _shadowSelectedTier.value = selectedTier

    // Signed-out users never have an active submission; the check uses the current time in
    // milliseconds as a Double.
    val isSubmissionActive = if (userId == null) false else isWorkoutSubmissionActiveUseCase.invoke(
      userId, workout, System.currentTimeMillis().toDouble()
    )
    val rankLabel = leaderboardRankLabelUseCase.invoke(competition)

    val metaData = mutableListOf<WorkoutMetaData>().apply {
      // Final competitions get no metadata. Others get up to three sections in the order workout,
      // video standards, tiebreak, and each one is skipped when its text is empty.
      if (!CompetitionType.isFinal(workout.competition.type)) {
        getMetaDataTitle(workout.workout)?.let { add(it) }
        getMetaDataTitle(workout.video_submission_standards)?.let { add(it) }
        getMetaDataTitle(workout.tiebreak)?.let { add(it) }
      }
    }

    updateViewState {
      it.copy(
        workout = workout,
        selectedTier = selectedTier,
        selectedWorkoutItem = selectedWorkoutItem,
        workoutControls = workoutControls,
        selectedDivision = selectedDivision,
        compControls = compControls,
        workoutLoading = false,
        competition = workout.competition,
        isSubmissionActive = isSubmissionActive,
        rankLabel = rankLabel,
        workoutMetaData = metaData
      )
    }

    //Generating new Data for selectors
    if (viewState.value.selectedDivision != null) {
      // Starts from the picks already in the view state and fills them from the selected division
      // only when there are none, so earlier picks survive a reload.
      val newSelectedDivisionOptions = viewState.value.selectedDivisionOptions.toMutableMap()
      val totalDivisions = workoutDivisions.map { it.value }.toSet()
      val compControls = viewState.value.compControls
      if (compControls != null) {
        if (newSelectedDivisionOptions.isEmpty() && viewState.value.selectedDivision != null)
          viewState.value.selectedDivision?.let { division ->
            GetDivisionControlOptionsUseCase.invoke(division.value, compControls)
              ?.let { optionsPreSelected ->
                newSelectedDivisionOptions["division_category"] = optionsPreSelected.divisionCategory
                newSelectedDivisionOptions["gender_by_category"] = optionsPreSelected.genderByCategory
                newSelectedDivisionOptions["division_by_gender"] = optionsPreSelected.divisionByGender
              }
          }

        //region Selector Control Data
        val scopeDivisionsControl =
          compControls.controls.firstOrNull { it.configName == "division_category" }
        // Copies the category control and keeps only the categories that lead to a division this
        // workout offers, either as a gender option value or as an option of a nested
        // division_by_gender control. For divisions {"1","2"}, a category whose gender options are
        // "1" and "5" stays, and one reaching only "7" and "8" is dropped.
        scopeDivisionsControl?.copy()?.let { newDivsCategoryControl ->
          val hasRequiredDivsMap = linkedMapOf<String, Control>()
          val scopedDivsInControl = mutableListOf<Control.Option>()

          newDivsCategoryControl.options.forEach { option ->
            val divCategoryIsSelected =
              option.value == newSelectedDivisionOptions["division_category"]?.value
            // Once set for a category, this stays true for its remaining gender options, so later
            // options also record the nested controls.
            var hasRequiredDivs = false
            option.nestedControls.forEach { genderByCategory ->
              if (genderByCategory.configName == "gender_by_category") {
                genderByCategory.options.forEach { gender ->
                  if (totalDivisions.contains(gender.value)) {
                    hasRequiredDivs = true
                  }
                  getNestedControl(genderByCategory.options)?.let { divisionByGender ->
                    if (!hasRequiredDivs) {
                      divisionByGender.options.forEach { div ->
                        if (totalDivisions.contains(div.value)) {
                          hasRequiredDivs = true
                        }
                      }
                    }
                    if (hasRequiredDivs && divCategoryIsSelected) {
                      hasRequiredDivsMap["division_by_gender"] =
                        divisionByGender
                    }
                  }
                  if (hasRequiredDivs && divCategoryIsSelected) {
                    hasRequiredDivsMap["gender_by_category"] =
                      genderByCategory
                  }
                }
              }
              if (hasRequiredDivs) {
                scopedDivsInControl.add(option)
              }
            }
            // Each category pass reassigns the filtered list; the last assignment holds every kept
            // category.
            newDivsCategoryControl.options = scopedDivsInControl
          }
          hasRequiredDivsMap["division_category"] =
            newDivsCategoryControl
          // The result is published, remembered as applied, and its picks are copied to the view
          // state; without a division_category control none of this happens.
          NewDivisionData(hasRequiredDivsMap, newSelectedDivisionOptions)
        }?.let { newData ->
          _newDivisionData.value = newData
          appliedDivisionData = newData
          updateViewState {
            it.copy(selectedDivisionOptions = newSelectedDivisionOptions)
          }
        }
        //endregion
      }
    }
    // Replaces any running leaderboard load with one for the chosen division and tier.
    if (selectedDivision != null && selectedTier != null) {
      loadLeaderboardForWorkoutJob?.cancel()
      loadLeaderboardForWorkoutJob = launch(this@CompetitionWorkoutItemViewModel.dispatchers.default) {
        loadLeaderboard(
          selectedTier,
          workout,
          compControls,
          competition,
          selectedDivision
        )
      }
    }
  }

  /**
   * Picks the division to show, in order of priority:
   * - the division already selected in the view state;
   * - the division passed from the dashboard, if the workout has it;
   * - the athlete's own division, for a signed-in user;
   * - the division saved in the workout filters, if the workout has it;
   * - division "2", or else the first available division.
   */
  private suspend fun getFilterDivision(
    divisionIdFromDashboard: String?,
    workoutControls: List<CompetitionWorkoutControl>,
    userId: String?
  ): Division? {
    val selectedWorkoutDivision = viewState.value.selectedDivision
    if (selectedWorkoutDivision != null) return selectedWorkoutDivision
    // A dashboard division that the workout does not offer is ignored, and the next source is
    // tried.
    return (if (divisionIdFromDashboard != null && workoutControls.isNotEmpty()) {
      workoutControls
        .firstOrNull { it.division.value == divisionIdFromDashboard }
        ?.division
    } else null)
      ?: (if (workoutControls.isNotEmpty() && userId != null) {
        // Once the athlete has a division id, this returns a division even when that division is
        // not offered, because it then falls back to the first control. The saved filter and "2"
        // are therefore reached only for signed-out users, failed lookups or athletes without a
        // division.
        getDefaultDivisionForUser(userId, workoutControls)
      } else null)
      ?: getFiltersUseCase.invoke(FilterType.WORKOUTS, context)
        .division
        ?.value
        ?.let { filtersDivision ->
          workoutControls
            .firstOrNull { it.division.value == filtersDivision }
            ?.division
        }
      ?: workoutControls.firstOrNull { it.division.value == "2" }
        ?.division ?: workoutControls.firstOrNull()?.division
  }

  private suspend fun getDefaultDivisionForUser(
    userUid: String,
    workoutControls: List<CompetitionWorkoutControl>
  ): Division? {
    var defaultDivision: Division? = null
    // Any result other than success returns null, so getFilterDivision tries its next source.
    when (val result = getCompetitionAthleteUseCase.invoke(userUid)) {
      is GetCompetitionAthleteUseCase.Result.Success -> {
        // The athlete's division id is compared as a string; a null id leaves the result null.
        result.athlete.divisionId?.let { athleteDivisionId ->
          defaultDivision =
            (workoutControls
              .firstOrNull { it.division.value == athleteDivisionId.toString() }
              ?: workoutControls.first()).division
        }
      }
      else -> return null
    }
    return defaultDivision
  }

  /**
   * Loads the workout the user opened from a list.
   */
  fun initializeWithWorkout(workout: CompetitionWorkout) {
    // Cancels an earlier initialisation still running before starting this one.
    initializeJob?.cancel()
    initializeJob = launch(dispatchers.default) {
      loadWorkout(workout, null)
    }
  }

  /**
   * Loads the numbered workout of a competition picked by type and year, as a deep link names it.
   * The route is only built with a workout number, so without one nothing loads.
   */
  fun initialize(competitionType: String, year: Int?, workoutNumber: Int?, params: Map<String, String>) {
    // Returns before cancelling, so a call without a number leaves any running load in place.
    val workoutIndex = workoutNumber ?: return
    initializeJob?.cancel()
    initializeJob = launch(dispatchers.default) {
      loadCompetitionWorkout(competitionType, year, workoutIndex, params, params["division"])
    }
  }

  /**
   * A picked division or tier is held in the shadow selection until the filter is applied. A new
   * division keeps the held tier only when it offers it, else takes its first tier.
   */
  fun selectOption(item: CompetitionWorkoutControl.Item) {
    when (item) {
      is Division -> {
        _shadowSelectedDivision.value = item
        // A division with no control gives no tiers, which sets the shadow tier to null.
        val tiers = viewState.value.workoutControls.firstOrNull { it.division == item }?.tiers.orEmpty()
        if (_shadowSelectedTier.value !in tiers) {
          _shadowSelectedTier.value = tiers.firstOrNull()
        }
      }
      is Tier -> _shadowSelectedTier.value = item
    }
  }

  /**
   * Holds an option picked in the division selectors. The option's nested controls replace the
   * selectors below it, whose earlier picks no longer apply.
   */
  fun selectNewDivision(key: String, control: Control, option: Control.Option?) {
    // Does nothing until loadWorkout has published selector data.
    val data = _newDivisionData.value ?: return
    // Copies the map and the picks so that the NewDivisionData held as applied, which can be the
    // same object, is not changed by edits.
    val controls = LinkedHashMap(data.workoutControls)
    val options = data.shadowSelectedDivisionOptions.toMutableMap()
    controls[key] = control
    if (option == null) options.remove(key) else options[key] = option
    // Only the direct nested controls are replaced and their picks cleared; deeper selectors keep
    // theirs. Picking a category replaces gender_by_category and clears its pick, but
    // division_by_gender is left as it was.
    option?.nestedControls?.forEach { nested ->
      controls[nested.configName] = nested
      options.remove(nested.configName)
    }
    _newDivisionData.value = NewDivisionData(controls, options)
  }

  /**
   * Applies the shadow selection: the division picked in the division selectors wins over the
   * older division picker. The workout item and its leaderboard are loaded for it, then the filter
   * dialog closes.
   */
  fun viewWorkout(onSubmit: () -> Unit, dialogModel: DialogViewModel) {
    val state = viewState.value
    val workout = state.workout
    // Edited picks win; without edited selector data, the view state's picks are used.
    val options = _newDivisionData.value?.shadowSelectedDivisionOptions ?: state.selectedDivisionOptions
    // The division_by_gender pick is matched to a workout control by value; if it names none, the
    // division from selectOption is used.
    val division = options["division_by_gender"]?.value
      ?.let { value -> state.workoutControls.firstOrNull { it.division.value == value }?.division }
      ?: _shadowSelectedDivision.value
    val tier = _shadowSelectedTier.value
    val compControls = state.compControls
    // When the workout, division or tier is missing, nothing is applied, yet the dialog still
    // closes and onSubmit still runs.
    if (workout != null && division != null && tier != null) {
      _shadowSelectedDivision.value = division
      // Remembered so that close restores these controls next time.
      appliedDivisionData = _newDivisionData.value
      updateViewState {
        it.copy(
          selectedDivision = division,
          selectedTier = tier,
          selectedDivisionOptions = options,
          selectedWorkoutItem = GetWorkoutItemFromDivisionAndTierUseCase(workout, division, tier),
        )
      }
      // No leaderboard load starts without competition controls.
      if (compControls != null) {
        loadLeaderboardForWorkoutJob?.cancel()
        loadLeaderboardForWorkoutJob = launch(dispatchers.default) {
          loadLeaderboard(tier, workout, compControls, workout.competition, division)
        }
      }
    }
    dialogModel.removeTopDialog()
    onSubmit()
  }

  /**
   * Closes the filter dialog and drops the shadow selection, so the next opening starts from what
   * is shown.
   */
  fun close(dialogModel: DialogViewModel) {
    val state = viewState.value
    _shadowSelectedDivision.value = state.selectedDivision
    _shadowSelectedTier.value = state.selectedTier
    // Controls come back from the last applied data and picks from the view state; if nothing was
    // ever applied, the edited data is left as it is.
    appliedDivisionData?.let {
      _newDivisionData.value = NewDivisionData(LinkedHashMap(it.workoutControls), state.selectedDivisionOptions)
    }
    dialogModel.removeTopDialog()
  }

  /**
   * Immutable screen state, changed only through copies in updateViewState; the defaults show the
   * workout as loading with nothing selected.
   */
  data class ViewState(
    val workoutLoading: Boolean = true,
    val workout: CompetitionWorkout? = null,
    val workoutMetaData: List<WorkoutMetaData> = emptyList(),
    val selectedWorkoutItem: CompetitionWorkoutItem? = null,
    val selectedDivision: CompetitionWorkoutControl.Item.Division? = null,
    val selectedTier: CompetitionWorkoutControl.Item.Tier? = null,
    val leaderboard: Leaderboard? = null,
    val leaderboardLoading: Boolean = false,
    val leaderboardError: String? = null,
    val competition: Competition? = null,
    val filters: Map<String, GamesFilter>? = null,
    val lbMetaData: LeaderboardMetaData? = null,
    val workoutControls: List<CompetitionWorkoutControl> = emptyList(),
    val error: String? = null,
    val compControls: CompetitionControls? = null,
    val leaderboardPills: List<FilterPill>? = null,
    val isSubmissionActive: Boolean = false,
    val showFilterButton: Boolean = false,
    val lbSubtitle: String? = null,
    val rankLabel: String = "",
    val selectedDivisionOptions: Map<String, Control.Option> = emptyMap()
  )

  /**
   * Selector controls keyed by config name in insertion order, together with the pick for each
   * key; the picks can be replaced on the same object.
   */
  data class NewDivisionData(
    val workoutControls: LinkedHashMap<String, Control>,
    var shadowSelectedDivisionOptions: Map<String, Control.Option>
  )
}
