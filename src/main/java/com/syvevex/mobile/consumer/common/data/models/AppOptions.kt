package com.syvevex.mobile.consumer.common.data.models

/**
 * Star-projected collections carry no element type, so callers must check or cast each entry
 * before use; the typed nested classes below are not applied to them here.
 */
data class AppOptions(
    val benchmarks: HashMap<*, *>,
    val programmedBenchmarks: ArrayList<*>,
    val partner: HomePartner,
    val watchData: Map<*, *>,
    val activeSeason: Int,
    val appTitle: String?,
    val promoContentCard: PromoModule?,
    val showCompetitionHeaderCard: Boolean,
    val headerCard: HeaderCard?,
    val groups: ArrayList<*>,
    val feeds: ArrayList<*>,
    val defaultFeed: HomeFeedData?
) {
    /**
     * Every field is nullable, so a default feed may arrive with no id, image or name and
     * consumers must handle each being absent.
     */
    data class HomeFeedData(
        val id: Int?,
        val image: String?,
        val name: String?
    )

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
    data class ProgrammedBenchmark(
        val date: String,
        val name: String
    )
}
