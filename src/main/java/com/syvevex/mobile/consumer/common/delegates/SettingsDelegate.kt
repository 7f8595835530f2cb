/*
 * Turns Koin-supplied SharedPreferences into multiplatform settings objects: a plain one built
 * along with the delegate, and an encrypted one fetched on demand through a suspend helper.
 */
package com.syvevex.mobile.consumer.common.delegates

import android.content.Context
import android.content.SharedPreferences
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.util.SharedPreferencesHelper
import com.russhwolf.settings.SharedPreferencesSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SettingsDelegate : KoinComponent {
    val cloudTools by inject<CloudTools>()

    val context by inject<Context>()

    private val sharedPreferences by inject<SharedPreferences>()

    /**
     * This is built at construction, which resolves the lazy SharedPreferences injection at that
     * point, so Koin must already provide it.
     */
    val unencrypted: SharedPreferencesSettings = SharedPreferencesSettings(sharedPreferences)

    /**
     * Every call runs the helper again and wraps its result in a new settings object.
     */
    suspend fun getEncryptedSettings(): SharedPreferencesSettings =
        SharedPreferencesHelper.getEncryptedSharedPreferences(context, cloudTools).let(::SharedPreferencesSettings)
}
