/*
 * Follows or unfollows an athlete for a user with an optimistic local write. The local follower
 * table is changed first, then the remote call is made, and the local change is undone if that
 * call fails. Whether to follow or unfollow depends on whether athleteId is already among the
 * user's followed athletes.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

class ToggleFollowAthleteUseCase() : UseCase() {
    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(userId: String, athleteId: String): Result {
        // Null means athleteId is not followed yet, so the follow branch runs; a match means
        // unfollow.
        val existingAthlete: String? =
            userRepository
                .findFollowedAthletesByUserId(userId)
                .firstOrNull { it == athleteId }

        return if (existingAthlete == null) {
            // 추가
            // 1. local db 업데이트
            userRepository.addLocalFollower(userId, athleteId)
            // 2. api 요청 및 local db 처리
            when (val followAthleteResult = userRepository.follow(userId, athleteId)) {
                is Either.Right -> {
                    // 실패하면 local db에서 data 삭제
                    userRepository.removeLocalFollower(userId, athleteId)

                    // Here Either.Right counts as failure and Either.Left as success, for both
                    // follow and unfollow.
                    Result.Error
                }
                is Either.Left -> Result.Success
            }
        } else {
            // 삭제
            // 1. local db 업데이트
            userRepository.removeLocalFollower(userId, athleteId)

            // 2. api 요청 및 local db 처리
            when (val followAthleteResult = userRepository.unfollow(userId, athleteId)) {
                is Either.Right -> {
                    // 실패하면 local db에 data 추가
                    userRepository.addLocalFollower(userId, athleteId)

                    Result.Error
                }
                is Either.Left -> Result.Success
            }
        }
    }

    sealed class Result {
        object Success : Result()
        object Error : Result()
    }
}
