/*
 * Saves a workout for a user through the repository's API and turns the response into a two-case
 * Result. Callers branch on Success or Error without handling the raw Either.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import org.koin.core.component.inject

class SaveWorkoutUseCase : UseCase() {
    private val userRepository by inject<UserRepository>()

    suspend operator fun invoke(userId: String, objectId: Int): Result {
        // Left carries the saved workout and Right carries the failure. The failure's details are
        // dropped, so every Right maps to the same Error object.
        return when (val workout = (userRepository as UserRepositoryImpl).api.saveWorkout(userId, objectId)) {
            is Either.Left -> Result.Success(workout.value as SavedWorkout)
            is Either.Right -> Result.Error
        }
    }

    sealed class Result {
        data object Error : Result()

        data class Success(val workout: SavedWorkout) : Result()
    }
}
