/*
 * Immutable data-class pair of title and content strings.
 */
package com.syvevex.mobile.consumer.common.data.models

data class WorkoutMetaData(
    val title: String,
    val content: String,
)
