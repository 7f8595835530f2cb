/*
 * Models one data option read by Gson from JSON, which can nest child options under states next to
 * its select and control lists.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * The JSON value key binds to valueOption, which leaves the name value free for the derived string
 * below; states reuses DataOption, so options form a tree.
 */
data class DataOption(
    @SerializedName("id")
    val id: String?,
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("idsdid")
    val idsdid: String?,
    @SerializedName("individual")
    val individual: String?,
    @SerializedName("sequence")
    val sequence: String?,
    @SerializedName("value")
    val valueOption: ValueOption?,
    @SerializedName("display")
    val display: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("selects")
    val selects: List<SelectsOption>?,
    @SerializedName("controls")
    val controls: List<Control>?,
    @SerializedName("states")
    val states: List<DataOption>? = emptyList(),
    @SerializedName("type")
    val type: String?
) {
    /**
     * Unwraps the nested ValueOption to its string; this is null when the value key is absent or
     * when stringValue is null.
     */
    val value: String?
        get() = valueOption?.stringValue
}
