/*
 * Turns a LocalizedStringKey into text by looking up a string or plurals resource whose name
 * equals the key's name, reading resources through a Koin-injected Context.
 */
package com.syvevex.mobile.consumer.common.ui.localization

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocalizedString : KoinComponent {
    private val context: Context by inject()

    // Falls back to the key name when no string resource exists for it
    operator fun get(key: LocalizedStringKey): String {
        // getIdentifier yields 0 when no resource of that name and type exists, which selects the
        // fallback.
        val resId = context.resources.getIdentifier(key.name, "string", context.packageName)
        return (if (resId != 0) context.getString(resId) else key.name)
    }

    fun getPlural(key: LocalizedStringKey, quantity: Int): String {
        val resId = context.resources.getIdentifier(key.name, "plurals", context.packageName)
        // The quantity picks the plural form and also fills the first format argument, and a
        // missing plurals resource gives an empty string rather than the key name.
        return (if (resId != 0) context.resources.getQuantityString(
            resId,
            quantity,
            quantity
        ) else "")
    }
}
