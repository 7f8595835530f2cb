/*
 * Wraps a search error in a SearchFailure model so the stream can emit it.
 */
package com.syvevex.search

import io.reactivex.functions.Function

object SearchFailureMapper: Function<Throwable, SearchModel> {
    override fun apply(it: Throwable): SearchModel {
        return SearchModel.SearchFailure(it)
    }
}
