/*
 * Describes one control read from JSON, with its options held in data as DataOption entries.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, and label falls back to "Unknown Name" when the constructor is
 * called without it.
 */
data class Control(
    @SerializedName("config_name")
    val configName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("label")
    val label: String? = "Unknown Name",
    @SerializedName("data")
    val data: List<DataOption>?,
    @SerializedName("default")
    val default: String?,
    @SerializedName("type")
    val type: String?
)
