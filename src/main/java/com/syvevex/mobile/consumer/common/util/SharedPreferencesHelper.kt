/*
 * Opens encrypted preferences, preferring the file named secure_preferences and falling back to
 * secure_preferences_1 only when the first fails with a logged error. Each attempt runs under a
 * ten second timeout that is turned into a plain Exception. Failures of the fallback reach the
 * caller unchanged.
 */
package com.syvevex.mobile.consumer.common.util

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.syvevex.mobile.consumer.common.CloudTools
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

abstract class SharedPreferencesHelper {
    companion object {
        // Both preference files share the same master key from the Android keystore.
        private fun getEncryptedSharedPreferences(context: Context, fileName: String): EncryptedSharedPreferences {
            val mainKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Keys are encrypted deterministically with AES256-SIV so lookups by name still match,
            // and values with AES256-GCM.
            return EncryptedSharedPreferences.create(
                fileName,
                mainKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            ) as EncryptedSharedPreferences
        }

        @Throws(Exception::class)
        private suspend fun getEncryptedSharedPreferencesOld(
            context: Context,
            tools: CloudTools
        ): EncryptedSharedPreferences? {
            try {
                return withTimeout(10000L) {
                    getEncryptedSharedPreferences(context, "secure_preferences")
                }
            } catch (e: TimeoutCancellationException) {
                throw Exception("Timeout initializing the EncryptedSharedPreferences")
            } catch (e: Throwable) {
                tools.errorLogger.recordError("Failed to create old EncryptedSharedPreferences", e)
            }

            // Reached only after a logged non-timeout failure; returning null makes the caller try
            // the new file.
            return null
        }

        @Throws(Exception::class)
        private suspend fun getEncryptedSharedPreferencesNew(context: Context): EncryptedSharedPreferences {
            try {
                return withTimeout(10000L) {
                    getEncryptedSharedPreferences(context, "secure_preferences_1")
                }
            } catch (e: TimeoutCancellationException) {
                throw Exception("Timeout initializing the EncryptedSharedPreferences")
            } catch (e: Throwable) {
                throw e
            }
        }

        @Throws(Exception::class)
        suspend fun getEncryptedSharedPreferences(context: Context, tools: CloudTools) =
            getEncryptedSharedPreferencesOld(context, tools) ?: getEncryptedSharedPreferencesNew(context)
    }
}
