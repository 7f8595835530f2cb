/*
 * Holds one benchmark result and its percentile map, and defines its order in sorted lists through
 * compareTo.
 */
package com.syvevex.mobile.consumer.common.data.models

import korlibs.time.DateTime

data class Benchmark(
    val displayName: String,
    val type: String,
    val unit: String?,
    val name: String,
    val value: Int?,
    val updateDate: DateTime?,
    val percentiles: HashMap<*, *>
) : Comparable<Benchmark> {
    fun typeSortOrder(): Int {
        // Matching ignores case, so "Reps" ranks 1; any unknown or empty type ranks 4.
        return when (type.lowercase()) {
            "reps" -> 1
            "time" -> 2
            "weight" -> 3
            else -> 4
        }
    }

    // Benchmarks with a value come first, then by type order, then by name
    override fun compareTo(other: Benchmark): Int {
        if (value == null && other.value != null){
            return 1
        }
        if (value != null && other.value == null){
            return -1
        }
       if (type != other.type){
           // Example: reps against weight gives 1 - 3 = -2, so reps sorts first.
           return typeSortOrder() - other.typeSortOrder()
       }
       return name.compareTo(other.name)
    }
}
