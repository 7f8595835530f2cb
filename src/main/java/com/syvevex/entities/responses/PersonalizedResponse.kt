/*
 * Models a competitor profile parsed by Gson, with identity, location, body and affiliation fields
 * plus nested benchmarks and stats. A companion helper returns a copy in which each open-stats
 * entry's worldWide record takes the page counters stored on that entry.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Only stats has a default, so code that builds this class directly must pass every other field.
 */
data class PersonalizedResponse(

    @SerializedName("competitorId")
    val competitorId: Int?,
    @SerializedName("competitorName")
    val competitorName: String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("profilePicS3key")
    val profilePicS3key: String?,
    @SerializedName("age")
    val age: String?,
    @SerializedName("bio")
    val bio: String?,
    @SerializedName("regionId")
    val regionId: Int?,
    @SerializedName("regionName")
    val regionName: String?,
    @SerializedName("countryId")
    val countryId: String?,
    @SerializedName("countryName")
    val countryName: String?,
    @SerializedName("stateName")
    val stateName: String?,
    @SerializedName("competitionAge")
    val competitionAge: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName(value = "wight", alternate = ["weight"])
    val weight: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("divisionId")
    val divisionId: Int?,
    @SerializedName("divisionName")
    val divisionName: String?,
    @SerializedName("professionId")
    val professionId: Int?,
    @SerializedName("professionName")
    val professionName: String?,
    @SerializedName("affiliateId")
    val affiliateId: Int?,
    @SerializedName("teamId")
    val teamId: Int?,
    @SerializedName("teamName")
    val teamName: String?,
    @SerializedName("affiliateName")
    val affiliateName: String?,
    @SerializedName("benchmarks")
    val benchmarks: Benchmarks?,
    @SerializedName("stats")
    val stats: Stats? = null
) {
    companion object {
        fun cleanupResponse(response: PersonalizedResponse): PersonalizedResponse {
            val stats = response.stats
            // A null stats or null open list gives an empty list. Each entry's currentPage and
            // totalPages are copied into its worldWide record, which stays null if it was null.
            // Example: an entry with currentPage 2 and totalPages 5 yields worldWide with 2 and 5.
            val updatedOpen = stats?.open.orEmpty().map { oc ->
                oc.copy(
                    worldWide = oc.worldWide?.copy(
                        currentPage = oc.currentPage,
                        totalPages = oc.totalPages
                    )
                )
            }

            // If stats is null it stays null and updatedOpen is dropped. Otherwise open is
            // replaced, so a null open becomes an empty list.
            return response.copy(
                stats = stats?.copy(
                    open = updatedOpen
                )
            )
        }
    }
}
