/*
 * Gives one Comparator many sort rules, and classId picks which rule an instance uses. Each rule
 * casts both arguments to one model type and compares them by a single selector through
 * compareValuesBy. Items of another type make the cast throw ClassCastException. Rules that pass
 * o2 before o1 sort in descending order. Some rules map missing values to sentinel numbers to
 * place those items first or last.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.CompetitionHeatWithDivision
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.ScheduleItemHeatWithFollower
import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.ShareableAthleteHistoryItem
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.tables.Competition

/**
 * classId is fixed for each instance, and any value above 21 falls through to the same rule as 21.
 */
class FilterPillsUseCaseInvokeInlinedSortedBy1(private val classId: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
  when (classId) {
    0 -> {
      return kotlin.comparisons.compareValuesBy(o1 as FilterPill, o2 as FilterPill) {
                // An index of -1 becomes null, so only keys that are actually in the list carry a
                // position.
                val idx = FilterPillsUseCase.nonRemovablePills.indexOf(it.key).takeIf { i -> i != -1 }
                when {
                    FilterPillsUseCase.nonRemovablePills.contains(it.key) -> idx ?: 0
                    // A fixed pill sorts at 99. In the last branch the key is never in the list,
                    // so idx is null and the result is 999, which matches the order
                    // FilterPillsUseCase uses.
                    !it.canRemove -> 99
                    else -> idx ?: 999
                }
            }
    }
    1 -> {
      // A missing start time becomes Long.MAX_VALUE, so unscheduled items sort after every
      // scheduled one.
      return kotlin.comparisons.compareValuesBy(o1 as ScheduleItemHeatWithFollower, o2 as ScheduleItemHeatWithFollower) { it.startTimeMillis ?: Long.MAX_VALUE }
    }
    2 -> {
      // Same rule as above but for a heat's nested start time: a missing time or missing
      // unixMillis sorts last.
      return kotlin.comparisons.compareValuesBy(o1 as CompetitionHeatWithDivision, o2 as CompetitionHeatWithDivision) { it.competitionHeat.startTime?.unixMillis?.toLong() ?: Long.MAX_VALUE }
    }
    3 -> {
      return kotlin.comparisons.compareValuesBy(o1 as CTA, o2 as CTA) { it.position }
    }
    4 -> {
      return kotlin.comparisons.compareValuesBy(o1 as DivisionLevelAndRank, o2 as DivisionLevelAndRank) { it.competitionYear }
    }
    5 -> {
      // Orders scores by the ordinal of their workout value.
      return kotlin.comparisons.compareValuesBy(o1 as Score, o2 as Score) { it.workout.ordinal }
    }
    6 -> {
      return kotlin.comparisons.compareValuesBy(o1 as CompetitionWorkout, o2 as CompetitionWorkout) { it.workout_index }
    }
    7 -> {
      // Sorts ascending by start date through a property reference, and compareValues places null
      // dates before all others.
      return kotlin.comparisons.compareValuesBy(o1 as Competition, o2 as Competition, Competition::start_date)
    }
    8 -> {
      // Swapping the arguments makes this a descending sort, so the newest year comes first.
      return kotlin.comparisons.compareValuesBy(o2 as Competition, o1 as Competition) { it.year }
    }
    9 -> {
      return kotlin.comparisons.compareValuesBy(o1 as LeaderboardJumpItem, o2 as LeaderboardJumpItem) { it.priority }
    }
    10 -> {
      return kotlin.comparisons.compareValuesBy(o1 as Competition, o2 as Competition, Competition::start_date)
    }
    11 -> {
      // Descending on a Boolean puts active competitions first, and a stage with no competition
      // counts as inactive.
      return kotlin.comparisons.compareValuesBy(o2 as Stage, o1 as Stage) { it.competition?.is_active ?: false }
    }
    12 -> {
      return kotlin.comparisons.compareValuesBy(o1 as Competition, o2 as Competition, Competition::start_date)
    }
    13 -> {
      return kotlin.comparisons.compareValuesBy(o1 as StageWatch.Event, o2 as StageWatch.Event) { it.sortOrder }
    }
    14 -> {
      return kotlin.comparisons.compareValuesBy(o2 as Competition, o1 as Competition) { it.year }
    }
    15 -> {
      // Descending by start millis, where a missing date becomes -1.0 and so sorts after every
      // real date.
      return kotlin.comparisons.compareValuesBy(o2 as Competition, o1 as Competition) { it.start_date?.unixMillis ?: -1.0 }
    }
    16 -> {
      return kotlin.comparisons.compareValuesBy(o1 as Competition, o2 as Competition, Competition::start_date)
    }
    17 -> {
      return kotlin.comparisons.compareValuesBy(o1 as CompetitionWorkout, o2 as CompetitionWorkout) { it.workout_index }
    }
    18 -> {
      // Descending by the item's year, newest first.
      return kotlin.comparisons.compareValuesBy(o2 as ShareableAthleteHistoryItem, o1 as ShareableAthleteHistoryItem) { it.item.year }
    }
    19 -> {
      // Descending by the competition's numerical_id.
      return kotlin.comparisons.compareValuesBy(o2 as AthleteCompetitionRanks, o1 as AthleteCompetitionRanks) { it.competition.numerical_id }
    }
    20 -> {
      // Descending by level id.
      return kotlin.comparisons.compareValuesBy(o2 as Level, o1 as Level) { it.id }
    }
    21 -> {
      // Descending by division id, a rule the else branch repeats.
      return kotlin.comparisons.compareValuesBy(o2 as AthleteCompetitionRanks.Rank, o1 as AthleteCompetitionRanks.Rank) { it.division.id }
    }
    else -> {
      return kotlin.comparisons.compareValuesBy(o2 as AthleteCompetitionRanks.Rank, o1 as AthleteCompetitionRanks.Rank) { it.division.id }
    }
  }
    }
}
