/*
 * Supplies one value per invoke call, chosen by the Int passed as classLoader: 0 copies the bytes
 * argument into a new kotlinx.io Buffer, and every other value resolves a dependency from the
 * global Koin container through get. Each call builds a new Buffer or repeats the lookup.
 */
package com.syvevex.mobile.consumer.common.network.api

import android.content.Context

import com.syvevex.mobile.consumer.common.data.repositories.AuthRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

import kotlin.reflect.KClass

import kotlinx.io.Buffer

import org.koin.core.context.GlobalContext

class UploadImageProvider(
    val bytes: Any?,
    val classLoader: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (classLoader) {
            // Here bytes must be a ByteArray; null or any other type fails the cast with an
            // exception.
            0 -> return (bytes as ByteArray).let {
                Buffer().apply {
                    write(it)
                }
            }
            1 -> return get(AuthRepositoryImpl::class)
            2 -> return get(LocalizedString::class)
            // Cases 2 and 3 resolve the same LocalizedString type; any value above 5 or below 0
            // falls to UserRepository.
            3 -> return get(LocalizedString::class)
            4 -> return get(Context::class)
            5 -> return get(CFModalManager::class)
            else -> return get(UserRepository::class)
        }
    }

    // Resolves the dependency from the root Koin scope.
    private fun get(clazz: KClass<*>): Any =
        GlobalContext.get().get(clazz)

}
