/*
 * Holds a division with its country of origin; only the flag URL may be null.
 */
package com.syvevex.mobile.consumer.common.network.responses

data class CountryAndDivision(
    val divisionId: Int,
    val divisionName:String,
    val countryOfOriginCode:String,
    val countryFlagUrl:String?,
    val countryName:String
)
