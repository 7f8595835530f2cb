/*
 * Holds one immutable snapshot of app configuration, with nested value types for feeds, groups, a
 * header card and dated benchmarks; nullable fields may be absent, while the others must always be
 * supplied.
 */
package com.syvevex.mobile.consumer.common.data.models

/**
 * Options folded from the CMS app-options tiles; benchmarks are keyed by their value.
 */
data class AppOptions(
    val benchmarks: HashMap<String, BenchmarkDetail>,
    val programmedBenchmarks: List<ProgrammedBenchmark>,
    val partner: HomePartner,
    val watchData: Map<String, String>,
    val activeSeason: Int,
    val appTitle: String?,
    val promoContentCard: PromoModule?,
    val showCompetitionHeaderCard: Boolean,
    val headerCard: HeaderCard?,
    val groups: List<GroupMeta>,
    val feeds: List<HomeFeedData>,
    val defaultFeed: HomeFeedData?
) {
    /**
     * Every field is nullable, so a feed entry may lack its id, image or name; defaultFeed reuses
     * this same type.
     */
    data class HomeFeedData(
        val id: Int?,
        val image: String?,
        val name: String?
    )

    /**
     * Data-class equality compares all six fields, so two groups sharing a groupId but differing
     * in title are unequal.
     */
    data class GroupMeta(
        val bannerImage: String?,
        val description: String?,
        val groupId: String?,
        val iconImage: String?,
        val shortTitle: String?,
        val title: String?
    )

    data class HeaderCard(
        val backgroundColor: String?,
        val title: String?,
        val subtitle: String?,
        val logoUrl: String?,
        val logoBackgroundColor: String?,
        val destination: String?
    )
    /**
     * Both fields are non-null Strings, and date is kept unparsed.
     */
    data class ProgrammedBenchmark(
        val date: String,
        val name: String
    )
}
