/*
 * Holds the state of a day-by-day workout browser and moves the selected day in response to user
 * actions. Each public action picks a candidate midnight and hands it to refreshViewState, which
 * asks the active-competition use case for the latest available day, clamps the candidate between
 * a fixed earliest day and that latest day, stores it in activeDateTime, and publishes a Success
 * state. Most actions then log an analytics event. moveForward and moveBackwards do nothing until
 * activeDateTime has been set, either by the constructor or by an earlier refresh.
 */
package com.syvevex.mobile.consumer.common.ui.main_site.workout

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.Tab
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.ToggleDirection
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants.TriggerMethod
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.domain.ActiveCompetitionUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import java.util.LinkedHashMap

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toLocalDateTime

import korlibs.time.DateTime

import org.koin.core.component.inject

/**
 * The view state starts as loading. activeDateTime is the last clamped day and is the base from
 * which the step actions move.
 */
class MainSiteWorkoutContainerViewModel(var activeDateTime: Instant? = null) :
    CommonViewStateViewModel<
            MainSiteWorkoutContainerViewModel.ViewState
            >(
        ViewState(loading = true)
    ) {
    data class ViewState(
        val loading: Boolean,
        val error: String? = null,
        val success: Success? = null
    ) {
        data class Success(
            val activeWOD: MainSiteWorkoutViewModel,
            val activeLocalDate: LocalDate,
            val activeMilliseconds: Double,
            val todayMilliseconds: Double,
            val day: String,
            val canMoveForward: Boolean,
            val canMoveBackwards: Boolean,
            val displayJumpToToday: Boolean,
            val minDateMilliseconds: Double,
            val maxDateMilliseconds: Double,
        )
    }

    private val getLatestMainSiteWorkoutDateUseCase = ActiveCompetitionUseCase()

    private val strings by inject<LocalizedString>()

    // Refreshes first, then logs the event. The event is logged even when the refresh ended in the
    // error state.
    suspend fun jumpToToday() {
        val today = getToday()
        refreshViewState(today, false)
        val props = LinkedHashMap<String, String>()
        AnalyticsUtil.setTabInProps(Tab.WORKOUT, props)
        cloudTools.analytics.logEvent(
            AnalyticsEvent("Date Selector Clicked", props, false)
        )
    }

    suspend fun moveBackwards(method: TriggerMethod) {
        val currentActiveDateTime = activeDateTime ?: return
        // Steps one calendar day back in the system zone. If the result is before the earliest
        // day, refreshViewState clamps it, so the day stays put and canMoveBackwards stays false.
        val previousDateTime = currentActiveDateTime.minus(DateTimeUnit.DAY, TIME_ZONE)
        refreshViewState(
            previousDateTime,
            false
        )
        cloudTools.analytics.logEvent(
            AnalyticsUtil.buildMainSiteWorkoutDayChanged(
                ToggleDirection.BACKWARD,
                method
            )
        )
    }

    suspend fun moveForward(method: TriggerMethod) {
        val currentActiveDateTime = activeDateTime ?: return
        // If the active day already equals the latest day, the next day is clamped back to it and
        // canMoveForward stays false.
        val nextDateTime = currentActiveDateTime.plus(1, DateTimeUnit.DAY, TIME_ZONE)
        refreshViewState(
            nextDateTime,
            false
        )
        cloudTools.analytics.logEvent(
            AnalyticsUtil.buildMainSiteWorkoutDayChanged(
                ToggleDirection.FORWARD,
                method
            )
        )
    }

    private suspend fun refreshViewState(
        candidateDateTime: Instant,
        forceReload: Boolean
    ) {
        // The use case receives forceReload. A null result shows a localized error and returns
        // early, leaving activeDateTime unchanged.
        val maxDateTime = getLatestMainSiteWorkoutDateUseCase(forceReload) ?: run {
            updateViewState {
                ViewState(
                    loading = false,
                    error = strings.get(LocalizedStringKey.ERROR)
                )
            }
            return@refreshViewState
        }
        // This is the fixed earliest selectable day, taken at local midnight.
        val minDateTime = LocalDateTime(2001, 2, 10, 0, 0)
            .date.atStartOfDayIn(TIME_ZONE)

        val today = getToday()
        // Keep the selected day within the range of available workouts
        val dateCandidateDateTime = when {
            candidateDateTime > maxDateTime -> maxDateTime
            candidateDateTime < minDateTime -> minDateTime
            else -> candidateDateTime
        }
        // The jump-to-today control appears only when another day is selected and today is not
        // past the latest available day.
        val displayJumpToToday = today != dateCandidateDateTime && today <= maxDateTime
        with(dateCandidateDateTime.toLocalDateTime(TIME_ZONE)) {
            // korlibs DateTime works in UTC, so this is UTC midnight of the local calendar day,
            // not the local midnight held in dateCandidateDateTime.
            val totalUTCMilliseconds = DateTime(year, monthNumber, dayOfMonth).unixMillis
            // This is set before publishing, so the next forward or backward step starts from the
            // clamped day rather than the requested one.
            activeDateTime = dateCandidateDateTime
            updateViewState {
                val currentDateTime = DateTime(totalUTCMilliseconds)
                val startOfDayInMilli = DateTime(
                    currentDateTime.yearInt,
                    currentDateTime.month,
                    currentDateTime.dayOfMonth
                ).unixMillis
                val mainSiteWorkoutViewModel = MainSiteWorkoutViewModel(
                    DateTime(startOfDayInMilli)
                )
                ViewState(
                    loading = false,
                    error = null,
                    success = ViewState.Success(
                        activeWOD = mainSiteWorkoutViewModel,
                        activeLocalDate = dateCandidateDateTime.toLocalDateTime(TIME_ZONE).date,
                        activeMilliseconds = dateCandidateDateTime.toEpochMilliseconds().toDouble(),
                        todayMilliseconds = today.toEpochMilliseconds().toDouble(),
                        day = currentDateTime.format("EEEE, MMMM dd"),
                        canMoveForward = dateCandidateDateTime < maxDateTime,
                        canMoveBackwards = dateCandidateDateTime > minDateTime,
                        displayJumpToToday = displayJumpToToday,
                        minDateMilliseconds = minDateTime.toEpochMilliseconds().toDouble(),
                        maxDateMilliseconds = maxDateTime.toEpochMilliseconds().toDouble()
                    )
                )
            }
        }
    }

    // Clears loading, error and success, then forces the use case to reload while keeping the
    // current day, or today if none has been chosen.
    suspend fun reload() {
        updateViewState {
            ViewState(
                loading = false,
                error = null,
                success = null
            )
        }
        refreshViewState(
            activeDateTime ?: getToday(),
            true
        )
    }

    suspend fun updateActiveDateTime(isoString: String) {
        // Accepts only an ISO calendar date. A malformed string makes parse throw before any state
        // changes.
        val parsedDate = LocalDate.parse(isoString, format = LocalDate.Formats.ISO)
        val candidateDateTime = LocalDateTime(
            parsedDate.year, parsedDate.monthNumber, parsedDate.dayOfMonth, 0, 0
        ).date.atStartOfDayIn(TIME_ZONE)
        // Selecting the day that is already active returns here, so neither a refresh nor an
        // analytics event happens.
        if (activeDateTime == candidateDateTime) return
        refreshViewState(
            candidateDateTime,
            false
        )
        val props = LinkedHashMap<String, String>()
        AnalyticsUtil.setTabInProps(Tab.WORKOUT, props)
        cloudTools.analytics.logEvent(
            AnalyticsEvent("Monthly Calendar Date Clicked", props, false)
        )
    }

    companion object {
        /**
         * Read once when the class loads, so later changes to the system zone are not picked up.
         */
        val TIME_ZONE = TimeZone.currentSystemDefault()
        /**
         * Truncates the current moment to local midnight, so it compares equal to selected days,
         * which are also local midnights.
         */
        private fun getToday(): Instant {
            return java.time.Instant.now().toKotlinInstant().toLocalDateTime(TIME_ZONE).date.atStartOfDayIn(
                TIME_ZONE)
        }
    }
}
