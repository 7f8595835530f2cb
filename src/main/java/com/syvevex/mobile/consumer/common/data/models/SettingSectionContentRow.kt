/*
 * Describes one settings row by its content type, its label and an external flag.
 */
package com.syvevex.mobile.consumer.common.data.models

data class SettingSectionContentRow(
    val type: SettingSectionContentType,
    val label: String,
    val isExternal: Boolean
)
