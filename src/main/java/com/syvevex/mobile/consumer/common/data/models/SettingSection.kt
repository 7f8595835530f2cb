/*
 * Groups setting rows under an optional title and an optional description.
 */
package com.syvevex.mobile.consumer.common.data.models

data class SettingSection(
    val title: String?,
    val rows: ArrayList<SettingSectionContentRow>,
    val description: String?
)
