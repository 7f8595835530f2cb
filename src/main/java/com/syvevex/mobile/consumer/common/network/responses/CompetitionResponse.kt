/*
 * Decodes a competition JSON payload with kotlinx.serialization and turns it into the Competition
 * table model. The nested classes mirror optional sub-objects under config, and toModel flattens
 * them with safe calls, so a missing level leaves the fields that depend on it null. Timestamp
 * strings go through the shared companion formatter and are converted to UTC, and numeric ids
 * become strings. Callers decode first, then call toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.tables.Competition
import korlibs.time.DateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * JSON "identifier" fills id, while JSON "id" fills numId. Fields with defaults may be absent, but
 * id, numId, name, year and type are required, so decoding fails without them.
 */
@Serializable
data class CompetitionResponse (
    @SerialName("identifier") val id: String,
    @SerialName("id") val numId: Int,
    @SerialName("parent_competition_id") val parentCompetitionId: Int? = null,
    val name: String,
    val slug: String? = null,
    val year: Int,
    val active: Boolean = false,
    val type: String,
    @SerialName("start_date") val startDate: String? = null,
    @SerialName("end_date") val endDate: String? = null,
    @SerialName("competition_name") val competitionName: String? = null,
    val config: Config? = null,
    @SerialName("scores_finalized_date") val scoresFinalizedDate: String? = null,
    val featured: Boolean = false,
    @SerialName("leaderboard_mode") val leaderboardMode: String? = null
) : DTO {
    /**
     * Every sub-object is optional, and each one missing simply nulls the model fields read
     * through it.
     */
    @Serializable
    data class Config(
        @SerialName("registration") val registrationDates: RegistrationDates? = null,
        val scoring: Scoring? = null,
        @SerialName("control_defaults") val controlDefaults: ControlDefaults? = null,
        @SerialName("leaderboard_sponsor") val leaderboardSponsor: LeaderboardSponsor? = null
    )

    @Serializable
    data class Scoring(
        val provider: String? = null
    )

    /**
     * start_date is required once a registration object is present, but the whole object may be
     * absent.
     */
    @Serializable
    data class RegistrationDates(
        @SerialName("start_date") val startDate: String,
        @SerialName("end_date") val endDate: String? = null
    )

    /**
     * division is a JsonPrimitive so it may arrive as a string or a number; toModel takes its
     * text, so 3 becomes "3", and JSON null becomes null.
     */
    @Serializable
    data class ControlDefaults(
        val division: JsonPrimitive? = null,
        val quarterfinal: String? = null,
        val semifinal: String? = null,
        @SerialName("final") val final: String? = null,
        val basic: String? = null
    )

    /**
     * sponsored_by_text must be present whenever a sponsor object is sent.
     */
    @Serializable
    data class LeaderboardSponsor(
        @SerialName("sponsored_by_text") val text: String,
        @SerialName("mobile_logo") val mobileLogo: String? = null,
        val link: LeaderboardSponsorLink? = null
    )

    @Serializable
    data class LeaderboardSponsorLink(
        val url: String
    )

    companion object {
        /**
         * All date fields share this pattern, and XXX expects a zone offset such as +02:00 or Z.
         */
        val formatter = DateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
    }

    /**
     * competitionName falls back to name when absent. The default child competition is chosen by
     * type, and any unlisted type yields null.
     */
    override fun toModel(): Competition = Competition(
        id = id,
        numerical_id = numId.toString(),
        parent_competition_id = parentCompetitionId?.toString(),
        name = name,
        slug = slug,
        year = year,
        is_active = active,
        type = type,
        start_date = startDate?.let {
            // parse throws on text that does not match the pattern, so one malformed start date
            // makes the whole toModel call fail.
            formatter.parse(it).utc
        },
        end_date = endDate?.let {
            formatter.parse(it).utc
        },
        registration_start_date = config?.registrationDates?.startDate?.let {
            formatter.parse(it).utc
        },
        registration_end_date = config?.registrationDates?.endDate?.let {
            // An absent registration end date stays null, while the start date is always parsed
            // when registration exists.
            formatter.parse(it).utc
        },
        full_name = competitionName ?: name,
        scores_finalized_date = scoresFinalizedDate?.let {
               // Unlike the other dates, tryParse yields null on a mismatch instead of throwing,
               // so a malformed finalized date is dropped quietly.
               formatter.tryParse(it, false)?.utc
        },
        scoring_provider = config?.scoring?.provider,
        default_division = config?.controlDefaults?.division?.contentOrNull,
        default_child_competition_id = when(type) {
            "quarterfinals" -> config?.controlDefaults?.quarterfinal
            "semifinals" -> config?.controlDefaults?.semifinal
            "finals" -> config?.controlDefaults?.final
            "community" -> config?.controlDefaults?.basic
            else -> null
        },
        featured = featured,
        leaderboard_mode = leaderboardMode,
        leaderboard_sponsored_by_text = config?.leaderboardSponsor?.text,
        leaderboard_sponsor_mobile_logo = config?.leaderboardSponsor?.mobileLogo,
        leaderboard_sponsor_link_url = config?.leaderboardSponsor?.link?.url
    )
}
