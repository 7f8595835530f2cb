package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName
import java.net.URL

/**
 * Every field is a nullable string with a null default, so Gson leaves any key missing from the
 * response as null. Numeric values such as age, weight and height stay as text.
 */
data class Entrant(
        @SerializedName("status") val status: String? = null,
        @SerializedName("competitorId") val competitorId: String? = null,
        @SerializedName("weight") val weight: String? = null,
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("affiliateName") val affiliateName: String? = null,
        @SerializedName("profession") val profession: String? = null,
        @SerializedName("gender") val gender: String? = null,
        @SerializedName("age") val age: String? = null,
        @SerializedName("regionId") val regionId: String? = null,
        @SerializedName("regionCode") val regionCode: String? = null,
        @SerializedName("regionalCode") val regionalCode: String? = null,
        @SerializedName("regionName") val regionName: String? = null,
        @SerializedName("bibId") val bibId: String? = null,
        @SerializedName("height") val height: String? = null,
        @SerializedName("competitorName") val competitorName: String? = null,
        @SerializedName("teamCaptain") val teamCaptain: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("divisionId") val divisionId: String? = null,
        @SerializedName("profilePicS3key") val profilePicS3key: String? = null,
        @SerializedName("affiliateId") val affiliateId: String? = null,
        @SerializedName("countryOfOriginCode") val countryOfOriginCode: String? = null,
        @SerializedName("countryOfOriginName") val countryOfOriginName: String? = null
) {
    // Falls back to the region code when no region name is set
    fun getRegion(): String? = if (regionName.isNullOrEmpty()) regionCode else regionName

    // Builds an Entrant from the older Athlete shape. Fields Athlete lacks keep their null
    // defaults.
    companion object {
        /**
         * Splits the legacy name at the first space only, so "Ann Marie Lee" gives first name
         * "Ann" and last name "Marie Lee". A single-word name gets an empty last name, and a null
         * name leaves both fields null. The profile picture URL is parsed and only its last path
         * segment is kept as the key. A null or malformed profilePic leaves the key null.
         */
        fun fromLegacy(athlete: Athlete) = Entrant(
                competitorName = athlete.name,
                weight = athlete.weight,
                firstName = athlete.name?.split(" ", ignoreCase = true, limit = 2)?.get(0),
                lastName = if ((athlete.name?.split(" ", ignoreCase = true, limit = 2)?.size ?: 0) > 1) athlete.name?.split(" ", ignoreCase = true, limit = 2)?.get(1) else "",
                age = athlete.age,
                regionName = athlete.region,
                regionId = athlete.regionId,
                affiliateName = athlete.affiliate,
                affiliateId = athlete.affiliateId,
                height = athlete.height,
                divisionId = athlete.divisionId,
                profilePicS3key = runCatching { URL(athlete.profilePic).path.substringAfterLast("/") }.getOrNull(),
                competitorId = athlete.userId
        )
    }
}
