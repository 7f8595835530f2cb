/*
 * Uploads an image of a given UserImageType for the signed-in user by passing the type, bytes and
 * filename, along with the stored user id, to the repository's uploadImage call. With no stored id
 * it returns Result.Error without calling the API. A Left result becomes Result.Success with the
 * returned User, and a Right result becomes Result.Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import java.util.Arrays
import org.koin.core.component.inject

class UploadUserImageUseCase : UseCase() {

  private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

  private val userRepository: UserRepository by inject()

  suspend operator fun invoke(param: Param): Result {

    val encryptedKeyValueRepository = singletonProvider.getEncryptedKeyValueRepository()
    val userId = encryptedKeyValueRepository.getUserId() ?: return Result.Error

    val bytes = param.bytes
    val type = param.type
    val filename = param.filename

    return when(val userResult = userRepository.api.uploadImage(userId, type, bytes, filename)) {
      is Either.Left -> Result.Success(userResult.value)
      is Either.Right -> Result.Error
    }
  }

  data class Param(
    val type: UserImageType,
    val bytes: ByteArray,
    val filename: String
  ) {
    /**
     * Two Params are equal only when filename, byte contents and type all match. Arrays.equals
     * compares element by element, so distinct arrays holding the same bytes count as equal,
     * unlike the generated data-class equals, which compares arrays by reference.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false
      other as Param
      if (filename != other.filename) return false
      if (!Arrays.equals(bytes, other.bytes)) return false
      return type == other.type
    }

    /**
     * Combines the same three fields that equals checks, using the 31 multiplier and the
     * content-based Arrays.hashCode, so equal Params always produce equal hashes.
     */
    override fun hashCode(): Int {
      var result = filename.hashCode()
      result = 31 * result + Arrays.hashCode(bytes)
      result = 31 * result + type.hashCode()
      return result
    }
  }

  sealed class Result {
    data class Success(val user: User) : Result()
    data object Error : Result()
  }
}
