/*
 * Wraps a single asset URL that kotlinx.serialization can encode through the annotation; equality,
 * hashing and text all rest on that URL alone.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
class CompetitionWorkoutAsset(
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompetitionWorkoutAsset) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "CompetitionWorkoutAsset(url=$url)"
    }
}
