/*
 * Fetches a user's saved workouts through the user repository's API and folds the Either into a
 * Success with the list or a bare Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

/**
 * The workouts the user saved (their "save" reactions).
 */
class GetSavedWorkoutsUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    /**
     * userId is passed through unchanged. A Right from the API becomes Result.Error, and its error
     * detail is not kept.
     */
    suspend operator fun invoke(userId: String): Result =
        when (val result = userRepository.api.getSavedWorkouts(userId)) {
            is Either.Left -> Result.Success(workouts = result.value)
            is Either.Right -> Result.Error
        }

    sealed class Result {
        data class Success(val workouts: List<SavedWorkout>) : Result()
        object Error : Result()
    }
}
