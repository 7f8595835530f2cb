package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl
import org.koin.core.component.inject

/**
 * Removes one saved workout through the repository's api. The injected repository must be a
 * UserRepositoryImpl, or the cast in invoke throws.
 */
class RemoveSavedWorkoutUseCase : UseCase() {
    /**
     * The user repository resolves lazily and only once under synchronization.
     */
    private val userRepository by inject<UserRepository>()

    /**
     * Removes the saved-workout record by its id; Left on success, Right with the API error.
     */
    suspend operator fun invoke(savedWorkoutId: Int): Either<Unit, ApiError> =
        (userRepository as UserRepositoryImpl).api.removeSavedWorkout(savedWorkoutId)
}
