/*
 * Decides where a launching app sends the user. It first checks a remotely published minimum
 * version, then optionally exchanges a sign-in auth code, then checks the access token and user id
 * in the encrypted key-value store. run takes these steps in order and returns at the first step
 * that settles the outcome.
 */
package com.syvevex.mobile.consumer.common.domain

import android.content.Context
import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus.AppStatusItem
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * UseCase responsible for checking current user status to then decide where to redirect it.
 */
class GetAuthStateUseCase(
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance
) : UseCase() {

    private val userRepository: UserRepository by inject()
    private val contentRepository: ContentRepository by inject()
    private val createSessionUseCase: CreateSessionUseCase by inject()

    data class Param(val state: String, val authCode: String)

    sealed class Result {
        data object Loading : Result()
        data object Splash : Result()
        data class Update(val item: AppStatusItem) : Result()
        data object Authenticated : Result()
        data object NotAuthenticated : Result()
        data object Error : Result()
    }

    /**
     * A forced update comes first. An auth code from the sign-in redirect is then exchanged for
     * tokens; with a stored access token the signed-in user's id is stored if it is not yet.
     */
    suspend fun run(params: Param): Result {
        val context = get<Context>()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        // The platform is fixed to android here. Any non-null item means the installed version is
        // below the minimum, so an update outranks every auth state.
        getAppVersionStatus(version, "android")?.let { return Result.Update(it) }
        if (params.authCode.isNotEmpty()) {
            val session = createSessionUseCase(CreateSessionUseCase.Param(params.authCode))
            // Only an Error result stops here, and any other result goes on to the token check. An
            // empty auth code skips the exchange.
            if (session is CreateSessionUseCase.Result.Error) return Result.Error
        }
        val repository = singletonProvider.getEncryptedKeyValueRepository()
        if (repository.getAccessToken().isNullOrEmpty()) return Result.NotAuthenticated
        // The user id is fetched from the API only while the store lacks one, and is then kept
        // there. A failed lookup yields Error even though a token exists.
        if (repository.getUserId() == null) {
            when (val me = userRepository.api.getMeInfo()) {
                is Either.Left -> repository.setUserId(me.value.id)
                is Either.Right -> return Result.Error
            }
        }
        return Result.Authenticated
    }

    suspend fun getAppVersionStatus(currentVersion: String?, platform: String?): AppStatusItem? {
        // A missing version name or platform skips the gate, as does an API failure.
        if (currentVersion == null || platform == null) return null
        // Check for force update.
        return when (val response = (contentRepository as ContentRepositoryImpl).api.getAppVersionStatus()) {
            is Either.Left<AppVersionStatus> -> {
                val appStatusItem = if (platform == "android") {
                    response.value.android
                } else {
                    response.value.ios
                }
                // Parts are compared numerically from left to right, a non-numeric part counts as
                // 0, and only as many parts as the shorter version has are compared. Current 2.3.1
                // against minimum 2.4 gives 3 < 4 and returns the item, while 2.4 against 2.4.1
                // compares only 2.4 and returns null.
                val minVersionParts = appStatusItem.minVersion.split(".")
                val versionParts = currentVersion.split(".")
                val minParts = minOf(minVersionParts.size, versionParts.size)
                for (i in 0 until minParts) {
                    val part1 = versionParts[i].toIntOrNull() ?: 0
                    val part2 = minVersionParts[i].toIntOrNull() ?: 0
                    if (part1 > part2) return null
                    if (part1 < part2) return appStatusItem
                }
                null
            }

            is Either.Right<*> -> null
        }
    }
}
