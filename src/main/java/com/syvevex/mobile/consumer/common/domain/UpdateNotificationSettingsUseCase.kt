/*
 * Updates one notification setting by passing the attribute-status pair to the Braze subscription
 * use case, then to the user repository, and maps the response to Success with a subscribed flag
 * or Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import org.koin.core.component.inject

class UpdateNotificationSettingsUseCase : UseCase() {
    private val userRepository: UserRepository by inject()

    private val updateBrazeNotificationStatusUseCase: UpdateBrazeNotificationStatusUseCase by inject()

    suspend operator fun invoke(
        userId: String,
        attributeStatusPair: AttributeStatusPair
    ): Result {
        // Called before the repository request and regardless of its outcome.
        updateBrazeNotificationStatusUseCase.updateBrazePushNotificationSubscription(attributeStatusPair)
        return when (
            val apiResponse =
                userRepository.updateNotificationSetting(userId, attributeStatusPair)
        ) {
            is Either.Left -> {
                // Reads the response entry under the pair's id as a JSON boolean; if it is absent,
                // not a primitive, or not a boolean, subscribed defaults to true.
                Result.Success(
                    (apiResponse.value.get(attributeStatusPair.id) as? JsonPrimitive)?.booleanOrNull
                        ?: true
                )
            }
            is Either.Right -> Result.Error
        }
    }

    sealed class Result {
        data class Success(val subscribed: Boolean) : Result()
        object Error : Result()
    }
}
