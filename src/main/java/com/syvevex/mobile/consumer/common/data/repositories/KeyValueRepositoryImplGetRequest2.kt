/*
 * Keeps a JSON-encoded list of LoggerData entries under one settings key and reads back the stored
 * benchmark comparison type. addRequest and deleteSentRequest do read-modify-write while holding a
 * file-level Mutex, so two overlapping updates cannot both read the old list and lose an entry.
 * Each read and write moves onto repositoryContext. A stored list that cannot be decoded reads as
 * null and is treated as empty, so the next write replaces it.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.core.network.LoggerData
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * A top-level Mutex, shared by every KeyValueRepositoryImpl instance in the process.
 */
private val requestMutex = Mutex()

suspend fun KeyValueRepositoryImpl.getBenchMarkPercentileCompareType(): BenchmarkPercentileCompareType.Type? = withContext(repositoryContext) {
    val stringValue = settings.getStringOrNull("KEY_BENCHMARK_PERCENTILE_COMPARED")

    try {
        // A missing value becomes "", which valueOf rejects, so the result is null.
        BenchmarkPercentileCompareType.Type.valueOf(stringValue?.uppercase() ?: "")
    } catch (_:Exception) {
        null
    }
}
internal suspend fun KeyValueRepositoryImpl.getRequest(): List<LoggerData>? = withContext(repositoryContext) {
    try {
        settings.getStringOrNull("KEY_REQUEST_ARRAY")?.let {
            KeyValueRepository.json.decodeFromString(
                deserializer = ListSerializer(LoggerData.serializer()),
                string = it,
            )
        }
    } catch (exception: Exception) {
        // Any decode failure gives null, and callers then treat the list as empty.
        null
    }
}

/**
 * Adds one log entry to the stored list, to be sent again later.
 */
internal suspend fun KeyValueRepositoryImpl.addRequest(request: LoggerData): Unit = requestMutex.withLock {
    // Stored [a, b] plus c gives [a, b, c]; duplicates are kept.
    val requests = getRequest().orEmpty() + request
    withContext(repositoryContext) {
        settings.putString(
            "KEY_REQUEST_ARRAY",
            KeyValueRepository.json.encodeToString(ListSerializer(LoggerData.serializer()), requests)
        )
    }
}

/**
 * Removes the entries that have now been sent from the stored list.
 */
internal suspend fun KeyValueRepositoryImpl.deleteSentRequest(sent: List<LoggerData>): Unit = requestMutex.withLock {
    // Removes every entry that equals one in sent, so [a, b, a] minus {a} gives [b].
    val requests = getRequest().orEmpty() - sent.toSet()
    withContext(repositoryContext) {
        settings.putString(
            "KEY_REQUEST_ARRAY",
            KeyValueRepository.json.encodeToString(ListSerializer(LoggerData.serializer()), requests)
        )
    }
}
