/*
 * Exchanges an authorization code for tokens: invoke reads the stored code verifier, passes both
 * to the auth repository, and on success saves the tokens to the encrypted key-value store. A
 * missing verifier or a failed token call is returned as Result.Error with a text message.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import com.syvevex.mobile.consumer.common.network.responses.TokenResponse

class CreateSessionUseCase: UseCase() {

    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    /**
     * Built lazily, so a call that stops at a missing verifier never constructs the repository.
     */
    private val authRepository: AuthRepositoryImpl by lazy {
        com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl()
    }

    data class Param(
            val authorizationCode: String
    )

    sealed class Result {
        data class Success(val response: TokenResponse): Result()
        data class Error(val error: String): Result()
    }

    suspend operator fun invoke(param: Param): Result {
        val authorizationToken = param.authorizationCode
        val encryptedKeyValueRepository = singletonProvider.getEncryptedKeyValueRepository()
        val codeVerifier = encryptedKeyValueRepository.getCodeVerifier()
        // Without a verifier the exchange cannot be made, so the error is logged and returned
        // before any token call.
        if( codeVerifier == null ) {
            cloudTools.errorLogger.recordError(
                    description = "Code Verifier expecting by missing in CreateSessionUseCase",
                    error = Exception("Missing Code Verifier"))
            return Result.Error("Code verifier missing")
        }
        val tokenResponse = authRepository.getToken(authorizationToken,codeVerifier)
        // Here Either.Left carries the TokenResponse and Either.Right carries the error.
        return when( tokenResponse ) {
            is Either.Left -> {
                val token = tokenResponse.value.accessToken
                // The verifier is cleared once the exchange succeeds, so a second invoke without a
                // newly stored verifier returns Result.Error.
                encryptedKeyValueRepository.clearCodeVerifier()
                encryptedKeyValueRepository.setAccessToken(token)
                // The refresh token is optional; when it is null, setRefreshToken is not called
                // and whatever was stored before stays.
                tokenResponse.value.refreshToken?.let { refreshToken ->
                    encryptedKeyValueRepository.setRefreshToken(refreshToken)
                }
                return Result.Success(tokenResponse.value)
            }
            is Either.Right -> {
                val error = tokenResponse.value
                return Result.Error(error.message)
            }
        }
    }

}
