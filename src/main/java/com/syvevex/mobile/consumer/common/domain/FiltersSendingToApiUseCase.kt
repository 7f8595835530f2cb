/*
 * Selects the filters that are sent to the API for three kinds of leaderboard, each described by a
 * case of the sealed Param. For competition and workout leaderboards, a filter is kept when its
 * key appears in config.controls, or every filter is kept when that list is absent or empty.
 * Affiliate leaderboards keep only the keys in affiliateKeys and always set "affiliate" from the
 * given Affiliate. The caller's filters map is not written to; a new map is built each time.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Affiliate
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.mutable

class FiltersSendingToApiUseCase : UseCase() {

    /**
     * The only filter keys passed on for an affiliate leaderboard.
     */
    val affiliateKeys = listOf("affiliate", "division", "scaled", "sort", "division_by_gender", "gender_by_category", "division_category")

    sealed class Param {
        data class CompetitionLeaderboard(
            val competitionControls: CompetitionControls,
            val isFirstLoad: Boolean,
            val filters: Map<String, GamesFilter>
        ) : Param()

        data class WorkoutLeaderboard(
            val competitionControls: CompetitionControls,
            val filters: Map<String, GamesFilter>
        ) : Param()

        data class AffiliateLeaderboard(
            val competitionControls: CompetitionControls,
            val affiliate: Affiliate,
            val filters: Map<String, GamesFilter>
        ) : Param()
    }

    operator fun invoke(param: Param): HashMap<String, GamesFilter> =
        when (param) {
            is Param.CompetitionLeaderboard -> {
                // isFirstLoad is not used when choosing the filters.
                val (competitionControls, _, filters) = param
                val operationalControlQueryKeys = competitionControls.config?.controls ?: listOf()
                // Each filter key is looked up through its control: a control with configName
                // "division" and key "div" lets the "div" filter through when config lists
                // "division". A key with no matching control is checked as itself. LinkedHashMap
                // keeps the input order.
                LinkedHashMap(filters.filter { f ->
                    operationalControlQueryKeys
                                .isEmpty() || competitionControls.controls.let { controls ->
                                controls.firstOrNull { it.queryKey == f.key }
                                    ?.let { it.configName ?: it.queryKey } ?: f.key
                            }
                                .let(operationalControlQueryKeys::contains)
                })
            }
            is Param.WorkoutLeaderboard -> {
                val (competitionControls, filters) = param
                val operationalControlQueryKeys = competitionControls.config?.controls ?: listOf()
                // Unlike the competition case, this compares raw filter keys only, with no
                // configName mapping.
                LinkedHashMap(filters.filter { f ->
                    operationalControlQueryKeys.isEmpty().or(operationalControlQueryKeys.contains(f.key))
                })
            }
            is Param.AffiliateLeaderboard -> {
                val (_, affiliate, filters) = param
                // The returned HashMap does not keep key order, and setting "affiliate" replaces
                // any incoming affiliate filter.
                HashMap(filters.filterKeys { affiliateKeys.contains(it) }.mutable().also {
                    it["affiliate"] = GamesFilter(value = affiliate.id, display = affiliate.name)
                })
            }
        }
}
