/*
 * Holds a height as separate feet and inch strings, not numbers.
 */
package com.syvevex.mobile.consumer.common.data.models

data class ImperialHeight(
        val feet: String,
        val inch: String
) {
}
