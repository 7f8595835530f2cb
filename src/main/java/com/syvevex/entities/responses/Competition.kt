/*
 * Holds one competition's descriptive attributes as strings, each mapped from the JSON key named
 * in its annotation. Every property defaults to null, so an instance can be built with no
 * arguments and any field left unset stays null.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Only ageGroup and weightGroup use JSON keys that differ from their property names: age_group and
 * weight_group.
 */
data class Competition(
    @SerializedName("fittestIn")
    val fittestIn: String? = null,
    @SerializedName("division")
    val division: String? = null,
    @SerializedName("regional")
    val regional: String? = null,
    @SerializedName("profession")
    val profession: String? = null,
    @SerializedName("inSubCat")
    val inSubCat: String? = null,
    @SerializedName("scaled")
    val scaled: String? = null,
    @SerializedName("competitonid")
    val competitonid: String? = null,
    @SerializedName("year")
    val year: String? = null,
    @SerializedName("age_group")
    val ageGroup: String? = null,
    @SerializedName("weight_group")
    val weightGroup: String? = null,
    @SerializedName("competitionType")
    val competitionType: String? = null,
    @SerializedName("sanctional")
    val sanctional: String? = null
)
