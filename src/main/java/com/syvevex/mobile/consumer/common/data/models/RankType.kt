package com.syvevex.mobile.consumer.common.data.models

/**
 * How a rank is shown: as a place number or as a percentile. Stored by name in the key-value
 * repository, and flipped between the two by the rank type toggles.
 */
enum class RankType {
    /**
     * Stored by name, so renaming an entry loses a user's saved choice.
     */
    NUMBER,
    PERCENTILE,
}
