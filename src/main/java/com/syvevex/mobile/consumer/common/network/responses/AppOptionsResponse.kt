/*
 * Decodes an app-options payload made of a list of tiles, each with an optional acf block, and
 * flattens them into one AppOptions model. toModel walks the tiles in order and folds each acf
 * section into local accumulators. List sections append across tiles, while single-value sections
 * overwrite, so a later tile's value wins. The nested @Serializable classes map the snake_case
 * JSON keys through @SerialName and default every field to null, so absent keys decode without
 * error and incomplete entries are filtered out in toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AppOptions
import com.syvevex.mobile.consumer.common.data.models.BenchmarkDetail
import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.data.models.Partner
import com.syvevex.mobile.consumer.common.data.models.PromoModule
import korlibs.time.DateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppOptionsResponse(
    val tiles: List<TileResponse>? = null,
) {

    /**
     * Builds the model in one pass. With null or empty tiles, every result keeps its starting
     * value: empty collections, a false header flag, null optional fields, and the current year as
     * the season.
     */
    fun toModel(): AppOptions {
        var benchmarkMap = hashMapOf<String, BenchmarkDetail>()
        var programmedBenchmarks = mutableListOf<AppOptions.ProgrammedBenchmark>()
        var titlePartners = emptyList<Partner>()
        var premierPartners = emptyList<Partner>()
        var globalPartners = emptyList<Partner>()
        var eventPartners = emptyList<Partner>()
        var titleColor = emptyMap<String, String>()
        // The fallback season is read from the clock when toModel runs, so the result depends on
        // the call date unless some tile supplies active_season.
        var activeSeason = DateTime.now().yearInt
        var appTitle: String? = null
        var promoContent: PromoModule? = null
        var showHeader = false
        var headerCard: AppOptions.HeaderCard? = null
        var groupMetas = mutableListOf<AppOptions.GroupMeta>()
        var feeds = mutableListOf<AppOptions.HomeFeedData>()
        var defaultFeed: AppOptions.HomeFeedData? = null

        tiles?.forEach { tile ->
            tile.acf?.let { acf ->
                // Benchmarks
                acf.benchmarks?.forEach {
                    // Only benchmarks whose name carries a non-null value are kept, and that value
                    // is the map key. Two entries with the value "x" therefore leave only the
                    // later one in the map.
                    val detail = if (it.name != null && it.name.value != null) {
                        BenchmarkDetail(it.description, it.name.label, it.name.value)
                    } else null
                    detail?.let { benchmarkMap[it.value] = it }
                }

                // Programmed Benchmarks
                acf.programmedBenchmarks?.forEach {
                    // Both date and name must be present; the date is passed on as the raw string,
                    // not parsed.
                    if (it.date != null && it.name != null) {
                        programmedBenchmarks.add(AppOptions.ProgrammedBenchmark(it.date, it.name))
                    }
                }

                // Partners
                acf.partnerTiers?.let { tiers ->
                    fun partnersForTier(tierName: String) =
                        tiers.firstOrNull { it.tierName?.lowercase() == tierName }?.partners?.mapNotNull { it.toModel() }
                            ?: emptyList()

                    // Each tile with partner_tiers replaces all four lists, so a later tile
                    // without an "event" tier resets eventPartners to empty. Tier names are
                    // lowercased before comparison, so "Title" matches "title". Only the first
                    // matching tier is used, and partners whose toModel returns null are dropped.
                    titlePartners = partnersForTier("title")
                    premierPartners = partnersForTier("premier")
                    globalPartners = partnersForTier("global")
                    eventPartners = partnersForTier("event")
                }

                // Watch data
                acf.watchData?.let { titleColor = it }

                // Active season
                acf.activeSeason?.let {activeSeason = it}

                // App title
                acf.appTitle?.let { appTitle = it }

                //promoContentCard
                acf.promoContentCard?.let { c ->
                    promoContent = PromoModule(
                        id = c.id,
                        name = c.name,
                        headline = c.headline,
                        description = c.description,
                        backgroundUrl = c.backgroundUrl,
                        imageUrl  = c.imageUrl,
                        buttonText = c.buttonText,
                        buttonUrl = c.buttonUrl,
                    )
                }

                // Unlike the optional values above, this is assigned for every tile that has acf.
                // A later tile without show_competition_header_card sets it back to false.
                showHeader = acf.showCompetitionHeaderCard ?: false

                // Title and subtitle keep at most their first 80 characters; shorter strings pass
                // through whole.
                acf.headerCard?.let { h ->
                    headerCard = AppOptions.HeaderCard(
                        backgroundColor = h.backgroundColor,
                        title = h.title?.take(80),
                        subtitle = h.subtitle?.take(80),
                        logoUrl = h.logoUrl,
                        logoBackgroundColor = h.logoBackgroundColor,
                        destination = h.destination,
                    )
                }

                // Entries without group_id are skipped. The rest are appended in tile order, with
                // no merging of repeated ids.
                acf.groups?.groupMeta?.forEach {
                    if (it.groupId != null) {
                        groupMetas.add(AppOptions.GroupMeta(
                            bannerImage = it.bannerImage,
                            description = it.description,
                            groupId = it.groupId,
                            iconImage = it.iconImage,
                            shortTitle = it.shortTitle,
                            title = it.title
                        ))
                    }
                }

                // A feed needs both image and name to be kept, while feedId may stay null.
                acf.feeds?.forEach {
                   if (it.image != null && it.name != null) {
                       feeds.add(AppOptions.HomeFeedData(
                           id = it.feedId,
                           image = it.image,
                           name = it.name
                       ))
                   }
                }

                // Assigned for every tile with acf, so a later tile with no default_feed, or with
                // one missing image or name, sets it back to null.
                defaultFeed = acf.defaultFeed?.let {
                    if (it.image != null && it.name != null) {
                        AppOptions.HomeFeedData(
                            id = it.feedId,
                            image = it.image,
                            name = it.name
                        )
                    } else { null }
                }
            }
        }

        // The "title" tier is what fills mainPartners.
        val homePartners = HomePartner(
            mainPartners = titlePartners,
            premierPartners = premierPartners,
            globalPartners = globalPartners,
            eventPartners = eventPartners
        )

        // watchData receives the last watch_data map seen, held in titleColor, unchanged.
        return AppOptions(
            benchmarks = benchmarkMap,
            programmedBenchmarks = programmedBenchmarks,
            partner = homePartners,
            watchData = titleColor,
            activeSeason = activeSeason,
            appTitle = appTitle,
            promoContentCard = promoContent,
            showCompetitionHeaderCard = showHeader,
            headerCard = headerCard,
            groups = groupMetas,
            feeds = feeds,
            defaultFeed = defaultFeed
        )
    }

    /**
     * One element of the tiles array; a tile whose acf is null contributes nothing.
     */
    @Serializable
    data class TileResponse(
        val acf: ACFResponse? = null,
    ) {
        /**
         * Each field is optional. In toModel a null field leaves the earlier value in place,
         * except showCompetitionHeaderCard and defaultFeed, which are overwritten even when null.
         */
        @Serializable
        data class ACFResponse(
            val benchmarks: List<BenchmarkItemResponse>? = null,
            @SerialName("programmed_benchmarks") val programmedBenchmarks: List<ProgrammedBenchmarkResponse>? = null,
            @SerialName("partner_tiers") val partnerTiers: List<PartnerTierResponse>? = null,
            @SerialName("watch_data") val watchData: Map<String, String>? = null,
            @SerialName("active_season") val activeSeason: Int? = null,
            @SerialName("app_title") val appTitle: String? = null,
            @SerialName("promo_content_card") val promoContentCard: PromoModuleResponse? = null,
            @SerialName("show_competition_header_card") val showCompetitionHeaderCard: Boolean? = null,
            @SerialName("header_card") val headerCard: HeaderCardResponse? = null,
            val groups: GroupMetaResponse? = null,
            val feeds: List<FeedItemResponse>? = null,
            @SerialName("default_feed") val defaultFeed: FeedItemResponse? = null,
        ) {
            /**
             * The nested name object supplies the label and the value; without a value the entry
             * is discarded.
             */
            @Serializable
            data class BenchmarkItemResponse(
                val description: String? = null,
                val name: NameResponse? = null,
            ) {
                @Serializable
                data class NameResponse(
                    val label: String? = null,
                    val value: String? = null,
                )
            }

            /**
             * Kept only when both date and name are present.
             */
            @Serializable
            data class ProgrammedBenchmarkResponse(
                val date: String? = null,
                val name: String? = null,
            )

            /**
             * tierName is compared case-insensitively against title, premier, global and event;
             * tiers with other names are never read.
             */
            @Serializable
            data class PartnerTierResponse(
                val partners: List<HomePartnerResponse>? = null,
                @SerialName("tier_name") val tierName: String? = null,
            )

            /**
             * Wraps the list found under the group_meta key inside groups.
             */
            @Serializable
            data class GroupMetaResponse(
                @SerialName("group_meta")
                val groupMeta: List<GroupMetaItemResponse>? = null,
            ) {
                @Serializable
                data class GroupMetaItemResponse(
                    @SerialName("banner_image") val bannerImage: String? = null,
                    val description: String? = null,
                    @SerialName("group_id") val groupId: String? = null,
                    @SerialName("icon_image") val iconImage: String? = null,
                    @SerialName("short_title") val shortTitle: String? = null,
                    val title: String? = null,
                )
            }

            /**
             * Values are copied as given, except title and subtitle, which toModel shortens to 80
             * characters.
             */
            @Serializable
            data class HeaderCardResponse(
                @SerialName("background_color") val backgroundColor: String? = null,
                val title: String? = null,
                val subtitle: String? = null,
                @SerialName("logo_url") val logoUrl: String? = null,
                @SerialName("logo_background_color") val logoBackgroundColor: String? = null,
                val destination: String? = null,
            )

            /**
             * Used both for entries of feeds and for default_feed, with the same image-and-name
             * requirement.
             */
            @Serializable
            data class FeedItemResponse(
                @SerialName("feed_id") val feedId: Int? = null,
                val image: String? = null,
                val name: String? = null,
            )
        }
    }
}
