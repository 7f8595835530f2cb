/*
 * Calls the API held by the user repository directly rather than a repository wrapper. A Left
 * value becomes Success, and any Right becomes the bare Error object, so callers never see the
 * ApiError details.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

/**
 * The countries and their states offered for the profile address.
 */
class GetCountryAndStateUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(): Result =
        when (val result = userRepository.api.getCountryAndState()) {
            is Either.Left -> Result.Success(countryAndState = result.value)
            is Either.Right -> Result.Error
        }

    sealed class Result {
        data class Success(val countryAndState: CountryAndState) : Result()
        object Error : Result()
    }
}
