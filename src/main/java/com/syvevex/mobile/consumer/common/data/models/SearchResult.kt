/*
 * Sealed set of search hit kinds, each wrapping one result (athlete, region option, affiliate or
 * hashtag), so a when over it can be exhaustive.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class SearchResult {

    data class Athlete(val athlete: AthleteSearchResult) : SearchResult()

    data class Region(val option: Control.Option) : SearchResult()

    data class Affiliate(val affiliate: AffiliateSearch) : SearchResult()

    data class Hashtag(val hashtag: HashtagSearch) : SearchResult()
}
