/*
 * Declares suspend accessors for stored rank types, the benchmark percentile comparison type and
 * arbitrary booleans, plus clearRemovedData; extending KoinComponent lets implementations resolve
 * their dependencies through Koin.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.RankType
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent

interface KeyValueRepository: KoinComponent {
    suspend fun clearRemovedData()

    suspend fun getRankType(key: String): RankType?
    suspend fun getHomeRankType(): RankType
    suspend fun setHomeRankType(rankType: RankType)
    suspend fun getAthleteDetailRankType(): RankType
    suspend fun setAthleteDetailRankType(rankType: RankType)
    suspend fun getBoolean(key: String): Boolean?
    suspend fun setBoolean(key: String, value: Boolean)
    suspend fun getBenchmarkPercentileCompared(): BenchmarkPercentileCompareType.Type?
    suspend fun setBenchmarkPercentileCompareType(type: BenchmarkPercentileCompareType)

    companion object {
        // Shared Json setup that writes properties even when they hold default values, skips keys
        // with no matching property when decoding, and pretty-prints its output.
        val json = Json {
            encodeDefaults = true
            ignoreUnknownKeys = true
            prettyPrint = true
        }
    }
}
