/*
 * Holds a competitor's identity and open-season hashtag stats as read by Gson, and converts the
 * nested Open stats into the separate leaderboard Open type. Stats.Open.toLeaderboardOpen maps
 * each hashtag item through its own converter, so the list keeps its order and length.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class HashtagsResponse(
    @SerializedName("competitorId") val competitorId: Int?,
    @SerializedName("competitorName") val competitorName: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("stats") val stats: Stats? = null
) {
    companion object {
        /**
         * Calling copy() with no arguments makes a shallow copy, so the result shares the same
         * Stats instance and hashtag list as the input.
         */
        fun cleanupResponse(response: HashtagsResponse): HashtagsResponse {
            return response.copy()
        }
    }

    data class Stats(
        @SerializedName("open") val open: Open?
    ) {
        data class Open(
            @SerializedName("year") val year: String?,
            @SerializedName("divisionId") val divisionId: Int?,
            @SerializedName("divisionName") val divisionName: String?,
            @SerializedName("tier") val tier: Int?,
            @SerializedName("byHashtag") val byHashtag: List<ByHashtagItemResponse>?
        ) {

            /**
             * Arguments bind by position: year, divisionId, divisionName, tier and the mapped
             * hashtags go to the 3rd, 4th, 5th, 8th and 19th slots, and every other slot gets
             * null; a null byHashtag gives null, not an empty list.
             */
            fun toLeaderboardOpen(): com.syvevex.entities.responses.Open = com.syvevex.entities.responses.Open(
                null,
                null,
                year,
                divisionId,
                divisionName,
                null,
                null,
                tier,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                byHashtag?.map { it.toLeaderboardOpenHashtagResponse()}
                )

            data class ByHashtagItemResponse(
                @SerializedName("name") val name: String? = null,
                @SerializedName("id") val id: String? = null
            ) {
                fun toLeaderboardOpenHashtagResponse(): com.syvevex.entities.responses.Open.ByHashtagItemResponse =
                    com.syvevex.entities.responses.Open.ByHashtagItemResponse(
                        name,
                        id
                    )
            }
        }
    }
}
