/*
 * Sends a partial update of the signed-in user's profile. It reads the stored user id, converts
 * the request's userInfo entries into a JSON object and passes both to the repository's updateUser
 * call. With no stored id it returns Result.Error and skips the API call. A Left result becomes
 * Result.Success with the returned User, and a Right result becomes Result.Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.core.component.inject

class UpdateUserUseCase : UseCase() {

  private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

  private val userRepository: UserRepository by inject()

  suspend operator fun invoke(request: UpdateUserRequest): Result {
    val encryptedKeyValueRepository = singletonProvider.getEncryptedKeyValueRepository()
    val userId = encryptedKeyValueRepository.getUserId() ?: return Result.Error
    // LinkedHashMap keeps the fields in the order userInfo yields them, so the JSON body lists
    // them in that same order.
    val content = LinkedHashMap<String, JsonElement>()
    // Values of any other type are left out of the request body
    for (pair in request.userInfo) {
      when (val value = pair.value) {
        is String -> content[pair.key] = JsonPrimitive(value)
        is Boolean -> content[pair.key] = JsonPrimitive(value)
        is Number -> content[pair.key] = JsonPrimitive(value)
        // A null value is sent as an explicit JSON null, whereas values of unmatched types are
        // dropped entirely.
        null -> content[pair.key] = JsonNull
      }
    }
    return when(val userResult = userRepository.api.updateUser(userId, JsonObject(content))) {
      is Either.Left -> Result.Success(userResult.value)
      is Either.Right -> Result.Error
    }
  }

  sealed class Result {
    data class Success(val user: User) : Result()
    data object Error : Result()
  }
}
