/*
 * Holds one competitor's profile: id and name parts, picture and cover, country, affiliate,
 * division and gender, plus optional benchmark results and per-competition ranks nested in Stats.
 * Only competitorId, competitorName, firstName and lastName are non-null, so every other field may
 * be absent.
 */
package com.syvevex.mobile.consumer.common.data.models

data class CompetitionAthlete(
    val competitorId: Int,
    val competitorName: String,
    val firstName: String,
    val lastName: String,
    val profilePicUrl: String?,
    val profileCover: String?,
    val countryOfOriginCode: String?,
    val countryFlagUrl: String?,
    val countryFlagCode: String?,
    val benchmarks: List<BenchmarkItem>?,
    val stats: Stats?,
    val affiliateName: String?,
    val affiliateId: String?,
    val divisionId: Int?,
    val divisionName: String?,
    val countryName: String?,
    val gender: String?,
) {
    data class Stats(
        val competitions: List<AthleteCompetitionRanks>
    )

    /**
     * Value and unit are both nullable, so a benchmark can carry a name with no recorded result.
     */
    data class BenchmarkItem(
        val name: String,
        val displayName: String,
        val value: String?,
        val unit: String?,
    )
}
