package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

class GetAllFollowedAthletesUseCase : UseCase() {

    private val userRepository: UserRepository by inject()
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    /**
     * Fails when no user is signed in. Otherwise each emitted item becomes the followed athletes'
     * data on Either.Left, or null on Either.Right, so failures reach collectors as null rather
     * than ending the flow.
     */
    suspend operator fun invoke() = runCatching {
        val clientId = singletonProvider.getEncryptedKeyValueRepository().getUserId()
            ?: throw IllegalStateException("No signed-in user")
        userRepository.getFollowingAsFlow(clientId)
            .map { response ->
                when (response) {
                    is Either.Left -> {
                        response.value.data
                    }
                    is Either.Right -> {
                        null
                    }
                }
            }
    }
}
