package com.syvevex.search

import io.reactivex.functions.Function

/**
 * Turns a header and result list pair into a success model, keeping their order.
 */
object SearchSuccessMapper: Function<Pair<String, List<SearchEvent.SearchResult>>, SearchModel> {
    override fun apply(it: Pair<String, List<SearchEvent.SearchResult>>): SearchModel {
        return SearchModel.SearchSuccess(it.first, it.second)
    }
}
