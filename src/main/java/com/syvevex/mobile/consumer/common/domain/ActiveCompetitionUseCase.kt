/*
 * Finds the newest workout in the main site's recent workout list and returns the instant its day
 * begins in the workout screen's time zone. If the list can't be loaded or holds no workout, an
 * error is recorded and null is returned. A workout ID that is not a basic ISO date makes the
 * parse throw, and that exception leaves the method.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import org.koin.core.component.inject

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toKotlinLocalDateTime

class ActiveCompetitionUseCase : UseCase() {
    private val gamesRepository by inject<MainSiteRepository>()

    suspend operator fun invoke(forceRefresh: Boolean): Instant? {
        // In this code Either.Left carries the loaded workout list and Right stands for a failed
        // load, and forceRefresh is passed straight through to the repository.
        when (val mainSiteWorkout = gamesRepository.getLatestWODList(forceRefresh)) {
            is Either.Left -> {
                // The workout with the greatest clean ID is the latest one
                val workout = mainSiteWorkout.value.maxByOrNull { it.cleanID }
                if (workout != null) {
                    val date = LocalDate.Formats.ISO_BASIC.parse(workout.cleanID)
                        .toJavaLocalDate().atStartOfDay()
                        .toKotlinLocalDateTime().date
                    // The instant is midnight in the time zone fixed by the view model, not in the
                    // device's zone.
                    return date.atStartOfDayIn(MainSiteWorkoutContainerViewModel.TIME_ZONE)
                }
                // The exception is only built to be recorded, never thrown, so control falls
                // through to the null return.
                Exception("Error getting the latest WOD from the recent list").also {
                    recordError(
                        e = it,
                        description = "Error getting the latest WOD from the recent list",
                    )
                }
            }
            is Either.Right -> {
                Exception("Error getting the WOD recent list").also {
                    recordError(
                        e = it,
                        description = "Error getting the WOD recent list",
                    )
                }
            }
        }
        return null
    }
}
