/*
 * Gson-mapped record of column names read from JSON keys such as order_column, lane_column and
 * ui_column, plus an ordinal string and an existence flag.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default: absent string keys stay null, while ordinalExists falls back to
 * false.
 */
data class Ordinal(

    @SerializedName("ordinal")
    val ordinal: String? = null,
    @SerializedName("order_column")
    val orderColumn: String? = null,
    @SerializedName("columnName")
    val columnName: String? = null,
    @SerializedName("ordinal_exists")
    val ordinalExists: Boolean? = false,
    @SerializedName("lane_column")
    val laneColumn: String? = null,
    @SerializedName("heat_column")
    val heatColumn: String? = null,
    @SerializedName("results_column")
    val resultsColumn: String? = null,
    @SerializedName("ui_column")
    val uiColumn: String? = null


)
