/*
 * Gson model holding paging, year, division, region, tier, team and affiliate fields, with a
 * separate Ranking for the worldwide, region, state, affiliate and country-of-origin scopes, plus
 * a hashtag list.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle any of these keys being absent.
 */
data class Open(
    @SerializedName("currentPage")
    val currentPage: Int?,
    @SerializedName("totalPages")
    val totalPages: Int?,
    @SerializedName("year")
    val year: String?,
    @SerializedName("divisionId")
    val divisionId: Int?,
    @SerializedName("divisionName")
    val divisionName: String?,
    @SerializedName("regionId")
    val regionId: Int?,
    @SerializedName("region")
    val region: String?,
    @SerializedName("tier")
    val tier: Int?,
    @SerializedName("teamId")
    val teamId: Int?,
    @SerializedName("teamName")
    val teamName: String?,
    @SerializedName("affiliateId")
    val affiliateId: Int?,
    @SerializedName("affiliateName")
    val affiliateName: String?,
    @SerializedName("byOpenWorldWide")
    val byOpenWorldWide: Ranking?,
    @SerializedName("worldWide")
    val worldWide: Ranking?,
    @SerializedName("byRegion")
    val byRegion: Ranking?,
    @SerializedName("byState")
    val byState: Ranking?,
    @SerializedName("byAffiliate")
    val byAffiliate: Ranking?,
    @SerializedName("byCountryOfOrigin")
    val byCountryOfOrigin: Ranking?,
    @SerializedName("byHashtag")
    val byHashtag: List<ByHashtagItemResponse?>? = null
) {
    /**
     * Hashtag ids are Strings, unlike the Int ids above. Both fields, and entries of the list
     * itself, may be null.
     */
    data class ByHashtagItemResponse(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("id")
        val id: String? = null
    )
}
