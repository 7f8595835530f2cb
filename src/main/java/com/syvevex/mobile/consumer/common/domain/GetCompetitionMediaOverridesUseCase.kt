/*
 * Fetches competition media overrides from the content repository and turns its Either result into
 * a sealed Result. A Left value becomes Success carrying the overrides, and any Right becomes the
 * single Error object, so callers branch on Result without handling Either.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionMediaOverrides
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepositoryImpl

import org.koin.core.component.inject

class GetCompetitionMediaOverridesUseCase : UseCase() {

    private val contentRepository: ContentRepositoryImpl by inject()

    suspend operator fun invoke(): Result =
        contentRepository.getCompetitionMediaOverrides().let {
            when (it) {
                is Either.Left -> Result.Success(it.value)
                is Either.Right -> Result.Error
            }
        }

    sealed class Result {

        data class Success(
            val mediaOverrides: CompetitionMediaOverrides
        ) : Result()

        object Error : Result()
    }
}
