package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.core.network.LoggerData
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

suspend fun KeyValueRepositoryImpl.getBenchMarkPercentileCompareType(): BenchmarkPercentileCompareType.Type? = withContext(repositoryContext) {
    val stringValue = settings.getStringOrNull("KEY_BENCHMARK_PERCENTILE_COMPARED")

    try {
        // A missing key becomes an empty string, which no enum constant matches, so valueOf throws
        // and the result is null.
        BenchmarkPercentileCompareType.Type.valueOf(stringValue?.uppercase() ?: "")
    } catch (_:Exception) {
        null
    }
}
/**
 * Any decode failure yields null, the same result as a missing key.
 */
internal suspend fun KeyValueRepositoryImpl.getRequest(): List<LoggerData>? = withContext(repositoryContext) {
    try {
        settings.getStringOrNull("KEY_REQUEST_ARRAY")?.let {
            KeyValueRepository.json.decodeFromString(
                deserializer = ListSerializer(LoggerData.serializer()),
                string = it,
            )
        }
    } catch (exception: Exception) {
        null
    }
}
