/*
 * Fetches the offered notification attributes from the content repository, then the user's
 * settings object from the user repository. It pairs each attribute with a subscribed flag read
 * from that object under the attribute's id. The two calls run one after the other, and a failure
 * in either returns Error at once.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import org.koin.core.component.inject

/**
 * Every notification group the app offers, each with whether the user is subscribed to it.
 */
class GetNotificationSettingsUseCase : UseCase() {
    private val contentRepository: ContentRepository by inject()
    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(userId: String): Result {
        // Runs first, so when the attribute list fails the user's settings are never requested.
        val attributes = when (val result = contentRepository.getBrazeNotificationAttributes()) {
            is Either.Left -> result.value.attributes
            is Either.Right -> return Result.Error
        }
        // A value that is not a JSON primitive, or a primitive that is not true or false, also
        // reads as subscribed. For example, {"news": false} with attributes news and scores gives
        // news off and scores on.
        val settings = when (val result = userRepository.getNotificationSetting(userId)) {
            is Either.Left -> result.value
            is Either.Right -> return Result.Error
        }
        // A group the settings do not name counts as subscribed, as
        // UpdateNotificationSettingsUseCase reads a missing value.
        return Result.Success(
            userNotificationAttributes = attributes.map { attribute ->
                AttributeStatusPair(
                    attribute = attribute,
                    isSubscribed = (settings[attribute.id] as? JsonPrimitive)?.booleanOrNull ?: true
                )
            }
        )
    }

    sealed class Result {
        data class Success(val userNotificationAttributes: List<AttributeStatusPair>) : Result()
        object Error : Result()
    }
}
