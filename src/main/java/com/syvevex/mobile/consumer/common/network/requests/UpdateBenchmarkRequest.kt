/*
 * Benchmark update body; type and unit serialize as measure_type and measure_unit, and unit and
 * value accept null.
 */
package com.syvevex.mobile.consumer.common.network.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateBenchmarkRequest(
    @SerialName("measure_type")
    val type: String,
    @SerialName("measure_unit")
    val unit: String?,
    val name: String,
    val value: Int?
)
