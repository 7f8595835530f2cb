/*
 * Sends batches of log entries to the server on the IO dispatcher and keeps unsent entries in an
 * unencrypted key-value store for a later retry. A first send that fails, or is not answered with
 * 204, stores the data. A retry that gets 204 deletes the stored request.
 */
package com.syvevex.mobile.consumer.common.util

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.addRequest
import com.syvevex.mobile.consumer.common.data.repositories.deleteSentRequest
import com.syvevex.mobile.consumer.common.data.repositories.getRequest
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.core.network.LoggerData

import korlibs.io.async.launch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.GlobalContext

internal class LogSyncManager {

    private val context: CoroutineDispatcher = Dispatchers.IO

    /**
     * Both dependencies come from the global Koin context when the manager is created, so Koin
     * must already be started.
     */
    private val keyValueRepository: KeyValueRepositoryImpl = KeyValueRepositoryImpl(GlobalContext.get().get<SettingsDelegate>().unencrypted)
    private val crossFitApi: CrossFitApi = GlobalContext.get().get()

    suspend fun sendDataIfNeeded() {
        // With nothing stored this does nothing; stored entries are resent as a retry, so a
        // failure does not store them a second time.
        keyValueRepository.getRequest()?.let {
            sendLog(it, isRetry = true)
        }
    }

    fun sendLog(data: List<LoggerData>, isRetry: Boolean) {
        if (data.isEmpty()) {
            return
        }

        // Each call launches in a new scope and returns before the request finishes, so callers
        // get no result or error back.
        CoroutineScope(context).launch {
            val result = crossFitApi.sendLog(data)
            if (result is Either.Left) {
                // 204 means the log was accepted by the server
                val isLogged = result.value.status.value == 204
                // A failed retry is neither deleted nor stored again, so the stored request stays
                // for the next sendDataIfNeeded call.
                if (isLogged && isRetry) {
                    keyValueRepository.deleteSentRequest(data)
                } else if (!isLogged && !isRetry) {
                    keyValueRepository.addRequest(data.first())
                }
            } else if (!isRetry) {
                keyValueRepository.addRequest(data.first())
            }
        }
    }
}
