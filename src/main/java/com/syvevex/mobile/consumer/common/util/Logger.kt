package com.syvevex.mobile.consumer.common.util

import com.syvevex.mobile.core.network.LoggerData
import korlibs.time.DateFormat
import korlibs.time.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Logger(val deviceId: String) {
    internal val logSyncManager = LogSyncManager()
    val scope: CoroutineScope = MainScope()

    enum class Severity {
        WARN
    }

    init {
        // Entries that could not be sent before are tried again once a logger exists.
        scope.launch { logSyncManager.sendDataIfNeeded() }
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

        // The entry is sent at once; when that fails it is stored and sent again later.
        val loggerData = LoggerData(
            severity.name.lowercase(),
            DateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(DateTime.now().utc),
            "4.2.3",
            deviceId,
            message,
            Pair("params", fieldsString)
        )
        logSyncManager.sendLog(listOf(loggerData), isRetry = false)
    }
}
