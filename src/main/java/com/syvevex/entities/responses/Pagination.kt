/*
 * Carries paging counters parsed by Gson; each field accepts either the all-lowercase or the
 * camelCase JSON key.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Each counter defaults to 0 when left unset.
 */
data class Pagination(

    @SerializedName(value = "totalpages", alternate = ["totalPages"])
     val totalPages : Int? = 0,
    @SerializedName(value = "currentpage", alternate = ["currentPage"])
    val currentPage : Int? = 0,
    @SerializedName(value = "totalcompetitors", alternate = ["totalCompetitors"])
    val totalCompetitors : Int? = 0,

)
