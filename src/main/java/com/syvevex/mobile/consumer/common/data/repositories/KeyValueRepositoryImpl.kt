/*
 * Stores user preferences (rank types, the benchmark comparison type and arbitrary booleans) in a
 * Settings key-value store. Every suspend method runs its settings access inside
 * repositoryContext, so reads and writes happen one at a time on the IO dispatcher. Enums are
 * written by their name and read back with uppercase plus valueOf. Missing or unknown text becomes
 * null, and rank types then fall back to NUMBER. The plain setString, getString and delete helpers
 * do not switch context themselves; the suspend methods call them inside repositoryContext.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.DispatcherProviderImpl
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.russhwolf.settings.Settings
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class KeyValueRepositoryImpl constructor(
    val settings: Settings,
) : BaseRepository(), KeyValueRepository, KoinComponent {

    private val settingsDelegate: SettingsDelegate by inject()
    /**
     * inject() resolves lazily, but the repositoryContext initializer reads this during
     * construction, so a Koin definition must already exist when the class is created.
     */
    private val dispatchers: DispatcherProviderImpl by inject()

    // Single-threaded view of the IO dispatcher so settings access is serialized.
    val repositoryContext = dispatchers.io.limitedParallelism(1)

    override suspend fun clearRemovedData() {
        withContext(repositoryContext) {
            // Only this single key is removed; every other stored entry is left untouched.
            delete("KEY_SYNC_FOLLOWERS")
        }
    }

    override suspend fun getRankType(key: String): RankType? {
        return withContext(repositoryContext) {
            getString(key)?.let { type ->
                try {
                    // Uppercasing lets stored text such as "number" still match. valueOf throws
                    // for unknown names, and that becomes null here, so the getters fall back to
                    // NUMBER.
                    RankType.valueOf(type.uppercase())
                } catch (_: Exception) {
                    null
                }
            }
        }
    }

    override suspend fun setAthleteDetailRankType(rankType: RankType) {
        withContext(repositoryContext) {
            // Stored by enum name, which getRankType reads back through uppercase and valueOf.
            setString("KEY_ATHLETE_DETAIL_RANK_TYPE", rankType.name)
        }
    }

    override suspend fun setHomeRankType(rankType: RankType) {
        withContext(repositoryContext) {
            setString("KEY_HOME_RANK_TYPE", rankType.name)
        }
    }

    /**
     * A rank type never chosen reads as NUMBER.
     */
    override suspend fun getHomeRankType(): RankType = getRankType("KEY_HOME_RANK_TYPE") ?: RankType.NUMBER

    override suspend fun getAthleteDetailRankType(): RankType =
        getRankType("KEY_ATHLETE_DETAIL_RANK_TYPE") ?: RankType.NUMBER

    override suspend fun getBoolean(key: String): Boolean? = withContext(repositoryContext) {
        // Null means the key was never written, which lets callers tell "unset" apart from false.
        settings.getBooleanOrNull(key)
    }

    override suspend fun setBoolean(key: String, value: Boolean) {
        withContext(repositoryContext) {
            settings.putBoolean(key, value)
        }
    }

    /**
     * The key written by setBenchmarkPercentileCompareType is read back in an extension function.
     */
    override suspend fun getBenchmarkPercentileCompared(): BenchmarkPercentileCompareType.Type? =
        getBenchMarkPercentileCompareType()

    override suspend fun setBenchmarkPercentileCompareType(type: BenchmarkPercentileCompareType) {
        withContext(repositoryContext) {
            // Only the inner Type's name is stored, so reading gives back a Type and not the
            // wrapper.
            setString("KEY_BENCHMARK_PERCENTILE_COMPARED", type.type.name)
        }
    }

    /**
     * Does not switch context, so it runs on whatever thread the caller uses.
     */
    fun setString(key: String, value : String) {
        settings.putString(key, value)
    }

    fun getString(key: String): String? {
        return settings.getStringOrNull(key)
    }

    fun delete(key: String) {
        settings.remove(key)
    }
}
