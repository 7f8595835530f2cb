/*
 * Fetches the notification attribute groups from the content repository and turns the Either into
 * a two-case Result. In this Either the Left side carries the data, so Left becomes Success and
 * Right becomes the value-free Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BrazeNotificationGroup
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepositoryImpl

class GetAvailableNotificationsUseCase : UseCase() {

    private val contentRepository: ContentRepository by lazy { ContentRepositoryImpl.instance }

    suspend operator fun invoke(): Result {
        // Any Right response, whatever it holds, collapses to Result.Error.
        return when (val response = contentRepository.getBrazeNotificationAttributes()) {
            is Either.Right -> Result.Error
            is Either.Left -> Result.Success(response.value.attributes)
        }
    }

    sealed class Result {

        object Error : Result()
        data class Success(
            val groups: List<BrazeNotificationGroup>
        ) : Result()

    }

}
