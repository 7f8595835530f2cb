/*
 * Reports whether the repository's cert status list holds an active certificate whose type is one
 * of certTypes. An empty list or a failed call (Either.Right) gives false.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject
import java.util.Locale

class GetUserHasActiveCertUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    private val certTypes = setOf("L1", "L2", "L3", "L4")

    suspend operator fun invoke(): Boolean {
        return when (val response = userRepository.getUserCertStatus()) {
            is Either.Left -> {
                if (response.value.isEmpty())
                    false
                else {
                    val filteredCerts = response.value
                        .filter { it.type != null && it.isActive && it.type.uppercase(Locale.ROOT) in certTypes }
                    filteredCerts.isNotEmpty()
                }
            }
            is Either.Right -> {
                false
            }
        }
    }
}
