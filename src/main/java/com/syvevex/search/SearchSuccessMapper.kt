/*
 * Builds a SearchSuccess model from a pair of header text and result items, in that order.
 */
package com.syvevex.search

import app.ui.search.SearchList
import io.reactivex.functions.Function

object SearchSuccessMapper: Function<Pair<String, List<SearchList.Item>>, SearchModel> {
    override fun apply(it: Pair<String, List<SearchList.Item>>): SearchModel {
        return SearchModel.SearchSuccess(it.first, it.second)
    }
}
