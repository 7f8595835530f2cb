/*
 * Decodes a paginated leaderboard JSON payload and turns it into the Leaderboard domain model. The
 * outer toModel walks every row once. For each row it picks a country code, builds a flag URL and
 * a profile picture URL, and marks scores as pending. Repeated rows are then dropped. Fields
 * tagged with IntOrStringAsStringSerializer are decoded through that serializer into String
 * properties.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.domain.GetProfilePicUseCase
import com.syvevex.mobile.consumer.common.network.serializers.IntOrStringAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * pagination and leaderboardRows are required keys. competition may be missing, and its countryId
 * is the last fallback for each row's country code.
 */
@Serializable
data class LeaderboardResponse(
    val pagination: Pagination,
    val competition: Competition? = null,
    val leaderboardRows: List<LeaderboardRow>
) : DTO {

    /**
     * JsonNames makes the decoder accept both the camel-case and the all-lower-case keys for the
     * same field.
     */
    @Serializable
    data class Pagination(
        @JsonNames("currentPage", "currentpage")
        val currentPage: Int,
        @JsonNames("totalPages", "totalpages")
        val totalPages: Int,
    ) : DTO {

        /**
         * The outer toModel builds an identical Leaderboard.Pagination inline rather than calling
         * this method.
         */
        override fun toModel() = Leaderboard.Pagination(
            currentPage = currentPage,
            totalPages = totalPages,
        )

    }

    /**
     * countryId is null when the competition object omits it, so the fallback in toModel then
     * yields nothing.
     */
    @Serializable
    data class Competition(val countryId: String? = null)

    /**
     * scores may be missing. toModel maps null to an empty list, so the model always gets a list.
     */
    @Serializable
    data class LeaderboardRow(
        @Serializable(with = IntOrStringAsStringSerializer::class)
        val overallRank: String,
        val overallScore: String,
        val entrant: Entrant,
        val scores: List<Score>? = null
    ) {

        /**
         * competitorName is the only required entrant key. It also stands in as the row id when
         * competitorId is null.
         */
        @Serializable
        data class Entrant(
            @Serializable(with = IntOrStringAsStringSerializer::class)
            val competitorId: String? = null,
            val competitorName: String,
            val countryOfOriginCode: String? = null,
            val countryShortCode: String? = null,
            val countryOfOriginName: String? = null,
            val countryFlag: String? = null,
            val firstName: String? = null,
            val lastName: String? = null,

            @SerialName("profilePicS3key")
            val profilePic: String? = null,

            val regionName: String? = null,
            val height: String? = null,
            val weight: String? = null,
        )

        /**
         * valid is held as a string. toModel treats exactly "0" as pending, so null, "1" or any
         * other value counts as not pending.
         */
        @Serializable
        data class Score(
            val ordinal: Int? = null,
            val rank: String? = null,
            @SerialName("scoreDisplay")
            val score: String? = null,
            val scoreIdentifier: String? = null,
            @Serializable(with = IntOrStringAsStringSerializer::class)
            val valid: String? = null,
        )

    }

    /**
     * The call to distinct at the end removes rows that compare equal, keeping the first one in
     * source order.
     */
    override fun toModel(): Leaderboard {
        // Read once outside the row loop, because every row shares the same competition fallback.
        val localEntryCountryCode = competition?.countryId

        return Leaderboard(
            pagination = Leaderboard.Pagination(
                currentPage = pagination.currentPage,
                totalPages = pagination.totalPages
            ),
            rows = leaderboardRows.map { row ->
                val entrant = row.entrant

                // Entrants without a competitorId fall back to their name, so the row id is never
                // null. Such rows get showProfile false further down, because showProfile depends
                // on competitorId alone.
                val competitorId = entrant.competitorId ?: entrant.competitorName

                // Empty strings are skipped like nulls. For example, countryOfOriginCode "" with
                // countryShortCode "GB" gives "GB". When all three are null or empty, the code is
                // null.
                val countryCode = row.entrant.countryOfOriginCode?.takeIf { it.isNotEmpty() }
                    ?: row.entrant.countryShortCode?.takeIf { it.isNotEmpty() }
                    ?: localEntryCountryCode?.takeIf { it.isNotEmpty() }

                // The flag code is lowercased before building the URL, so "USA" and "usa" give the
                // same URL. The raw, unlowercased value is still passed on as countryFlagCode.
                val countryFlagUrl = row.entrant.countryFlag?.let { flagCode ->
                    countryFlagUrl(flagCode.lowercase())
                }

                // A row counts as an affiliate row only when both firstName and lastName are null
                // or empty.
                Leaderboard.Row(
                    competitorId = competitorId,
                    overallRank = row.overallRank,
                    overallScore = row.overallScore,
                    competitorName = row.entrant.competitorName,
                    countryOfOriginCode = countryCode,
                    countryOfOriginName = entrant.countryOfOriginName,
                    countryOfOriginFlagUrl = countryFlagUrl,
                    countryFlagCode = row.entrant.countryFlag,
                    regionName = entrant.regionName,
                    height = entrant.height.orEmpty(),
                    weight = entrant.weight.orEmpty(),
                    profileImageUrl = GetProfilePicUseCase.Param.PicKey(entrant.profilePic).url.toString(),
                    scores = row.scores.orEmpty()
                        .map { score ->
                            Leaderboard.Score(
                                ordinal = score.ordinal,
                                rank = score.rank,
                                score = score.score,
                                isPending = score.valid == "0"
                            )
                        },
                    isAffiliate = entrant.firstName.isNullOrEmpty() && entrant.lastName.isNullOrEmpty(),
                    showProfile = entrant.competitorId != null
                )
            }.distinct()
        )
    }

}
