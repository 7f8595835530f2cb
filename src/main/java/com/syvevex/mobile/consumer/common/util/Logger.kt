package com.syvevex.mobile.consumer.common.util

import androidx.core.provider.CallbackWrapper
import com.syvevex.mobile.core.network.LoggerData
import korlibs.time.DateFormat
import korlibs.time.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class Logger(val deviceId: String) {
    val logSyncManager = CallbackWrapper(21)
    val scope: CoroutineScope = MainScope()

    enum class Severity {
        WARN
    }

    companion object

    fun log(message: String, error: Throwable? = null, properties: Map<String, Any> = emptyMap()) = with(Severity.WARN) {
        val severity = this
        var fieldsString = "platform=android;"

        // Values are joined unescaped, so a value containing ';' or '=' makes the params string
        // ambiguous.
        properties.forEach { (key, value) ->
            fieldsString += "$key=$value;"
        }

        // A null or empty error message adds nothing, so the field is never written empty.
        if (error != null && error.message?.isNotEmpty() == true) {
            fieldsString += "original_error=${error.message};"
        }

        // The built entry is neither returned nor sent from this method.
        val loggerData = LoggerData(
            severity.name.lowercase(),
            DateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(DateTime.now().utc),
            "4.2.3",
            deviceId,
            message,
            Pair("params", fieldsString)
        )
    }
}
