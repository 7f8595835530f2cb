/*
 * Turns a stream of search queries into a stream of search models. For each query it builds a
 * header from the interactor's search terms and picks a result source: an empty list for blank
 * text, a hashtag search, or an athlete or team leaderboard search chosen by the view filter.
 * Remote results are unpacked into entries, sorted as a whole list, mapped to list items and
 * traced. The header and results are then paired into a success model, and any error is logged and
 * turned into a failure model.
 */
package com.syvevex.search

import app.ui.search.SearchList
import com.syvevex.common.rx.RxUtils
import com.syvevex.core.tracing.TracingTransformer
import com.syvevex.entities.competition
import com.syvevex.entities.view
import com.syvevex.entities.year

import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import unnamed.LeaderboardComparator
import unnamed.LeaderboardEntriesMapper
import unnamed.LeaderboardResponseMapper
import unnamed.LeaderboardResultsMapper

class SearchTransformer(
    private val searchInteractor: SearchInteractor,
    private val searchHashtags: Boolean,
    private val leaderboardFilters: Map<String, String>
) : ObservableTransformer<SearchEvent.SearchQuery, SearchModel> {

    /**
     * switchMap drops the previous query's inner stream when a new query arrives, so a slow
     * earlier search cannot emit after a newer one.
     */
    override fun apply(event: Observable<SearchEvent.SearchQuery>): ObservableSource<SearchModel> {
        return event
            .switchMap {
                // Inside this lambda, this is the transformer itself, passed to
                // SearchHeaderMapper.
                val headerEvent = RxUtils.joinToString(searchInteractor.searchTerms, ", ", null, 2)
                    .toObservable()
                    .map(SearchHeaderMapper(this))

                // The branches are checked in order, so blank text wins over every search, and
                // searchHashtags wins over the leaderboard filters.
                val searchEvents: Observable<List<SearchList.Item>> = when {
                    // A blank query such as "   " makes no service call and yields an empty list
                    // at once.
                    it.text.isBlank() -> Observable.just(emptyList())
                    // The term is trimmed before sending, so " run " is searched as "run".
                    searchHashtags -> searchInteractor.service
                        .searchHashtags(mapOf("term" to it.text.trim()))
                        .map(HashtagResponseMapper)
                        .toObservable()
                        .flatMapIterable(HashtagEntriesMapper)
                        .toSortedList(HashtagComparator)
                        .toObservable()
                        .map(HashtagResultsMapper)
                        .compose(TracingTransformer("hashtag_search", searchInteractor.tracer))
                    // Any view value other than "2" searches athletes, and "2" searches teams. The
                    // added entry creates a new map in which "term" replaces any term already in
                    // the filters.
                    leaderboardFilters.view != "2" -> searchInteractor.service
                        .searchAthletes(leaderboardFilters.competition, leaderboardFilters.year, leaderboardFilters + ("term" to it.text.trim()))
                        .map(LeaderboardResponseMapper.ATHLETES)
                        .toObservable()
                        .flatMapIterable(LeaderboardEntriesMapper.ATHLETES)
                        .toSortedList(LeaderboardComparator.ATHLETES)
                        .toObservable()
                        .map(LeaderboardResultsMapper.ATHLETES)
                        .compose(TracingTransformer("athlete_search", searchInteractor.tracer))
                    else -> searchInteractor.service
                        .searchTeams(leaderboardFilters.competition, leaderboardFilters.year, leaderboardFilters + ("term" to it.text.trim()))
                        .map(LeaderboardResponseMapper.TEAMS)
                        .toObservable()
                        .flatMapIterable(LeaderboardEntriesMapper.TEAMS)
                        .toSortedList(LeaderboardComparator.TEAMS)
                        .toObservable()
                        .map(LeaderboardResultsMapper.TEAMS)
                        .compose(TracingTransformer("athlete_search", searchInteractor.tracer))
                }

                // Emits only once both header and results have emitted, pairing their latest
                // values. A failed search ends only this query's stream, so later queries still run.
                Observable.combineLatest(
                    headerEvent,
                    searchEvents,
                    BiFunction { header: String, results: List<SearchList.Item> -> Pair(header, results) }
                )
                    .map(SearchSuccessMapper)
                    .doOnError(SearchInteractorErrorLogger)
                    .onErrorReturn(SearchFailureMapper)
            }
    }
}
