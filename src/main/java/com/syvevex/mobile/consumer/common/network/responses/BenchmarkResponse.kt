/*
 * Turns a decoded benchmark payload, whose snake_case JSON keys map to camelCase fields, into a
 * Benchmark model through toModel. The update timestamp string becomes a UTC date, and missing
 * percentiles become an empty map.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Benchmark
import korlibs.time.DateFormat
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BenchmarkResponse(
    @SerialName("display_name") val displayName: String,
    @SerialName("measure_type") val type: String,
    @SerialName("measure_unit") val unit: String? = null,
    val name: String,
    val value: Int? = null,
    @SerialName("update_date") val updateDate: String? = null,
    val percentiles: HashMap<String, Double>? = null,
) : DTO {

    companion object {
        /**
         * Built once and shared by every instance. It expects text such as a date written as
         * year-month-day followed by hour:minute:second.
         */
        private val formatter: PatternDateFormat = DateFormat("yyyy-MM-dd HH:mm:ss")
    }

    override fun toModel(): Benchmark {
        // Null and empty strings both give a null date rather than reaching the parser.
        val utcUpdatedDate = if (!updateDate.isNullOrEmpty()) {
            formatter.parse(updateDate).utc
        } else {
            null
        }

        return Benchmark(
            displayName = displayName,
            type = type,
            unit = unit,
            name = name,
            value = value,
            updateDate = utcUpdatedDate,
            percentiles = percentiles ?: hashMapOf<String, Double>(),
        )
    }
}
