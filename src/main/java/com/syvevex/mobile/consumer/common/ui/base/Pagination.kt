/*
 * Keeps a window of loaded leaderboard pages and extends it one page at a time at either end
 * through the supplied page loader. Each successful load stores the pages in order and rebuilds a
 * State from the shown, de-duplicated rows and the start and end flags. That State is kept in
 * _state and passed to onStateChange, while the view model's loading and error fields are written
 * directly. The active flag is reset by every path when it finishes or fails. loadFirstPage must
 * succeed first, because next and previous loads do nothing while no page is held.
 */
package com.syvevex.mobile.consumer.common.ui.base

import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlin.coroutines.cancellation.CancellationException

class Pagination(
    private val onLoadPage: suspend (request: PageLoadRequest) -> Result,
    private val callback: LeaderboardViewModel,
    private val onStateChange: (State) -> Unit
) {
    /**
     * Set while a load runs. Every public load returns at once while it is set, so loads never
     * overlap. Callers clear it to force a new first load.
     */
    var active = false

    /**
     * Loaded pages in ascending page order. They stay contiguous because pages are only appended
     * after the highest number or prepended before the lowest.
     */
    private val _pages = mutableListOf<Page>()

    /**
     * Last state stored by a finished load. The placeholder sent at the start of loadFirstPage is
     * never stored here, so flags such as endReached keep their old values until that load ends.
     */
    private var _state = defaultState()

    data class PageItem(val item: Any?, val shown: Boolean) {
        // Equality needs the other item to be shown and both wrapped items to be equal. The
        // receiver's own shown flag plays no part.
        override fun equals(other: Any?): Boolean {
            return other is PageItem && other.shown && other.item == this.item
        }
    }

    data class Page(
        val page: Int,
        val totalPages: Int,
        val items: List<PageItem>
    ) {
        /**
         * Pages compare equal when the other page contains every item of this one, whatever their
         * page numbers or totals.
         */
        override fun equals(other: Any?): Boolean {
            return other is Page && other.items.containsAll(items)
        }

        override fun hashCode(): Int {
            // Example: page 2 whose item list hashes to h gives 62 + h.
            return page * 31 + items.hashCode()
        }
    }

    data class State(
        val items: List<Leaderboard.Row>?,
        val endReached: Boolean,
        val startReached: Boolean,
        val firstLoad: Boolean,
        val refreshing: Boolean,
    ) {
        companion object {}
    }

    sealed class Result {
        data class Success(
            val page: Page,
        ) : Result()

        data class Error(val message: String) : Result()
    }

    companion object {
        private fun defaultState() = State(
            items = null,
            endReached = false,
            startReached = false,
            firstLoad = true,
            refreshing = false
        )

        // Shown rows of all pages, keeping only the first row for each id.
        private fun itemsToShow(pages: List<Page>): List<Leaderboard.Row> {
            return pages.flatMap {
                it.items
            }.filter {
                it.shown
            }.map {
                // Every item must be a Leaderboard.Row, or this cast throws and the calling load
                // reports an error. Example: shown rows with ids 1, 2 and then 2, 3 give rows 1,
                // 2, 3, and the first row with id 2 is kept.
                it.item as Leaderboard.Row
            }.distinctBy {
                it.id
            }
        }
    }

    private enum class Direction {
        NEXT,
        PREV
    }

    /**
     * Loads one page just outside the window and merges it at the end given by direction. The
     * public load has already set active and turned loading on. Both result kinds clear active
     * here, but a throw from the loader leaves that to the caller's catch.
     */
    private suspend fun _onLoadPage(direction: Direction, pageNumber: Int) {
        val viewModel = this.callback
        val request = PageLoadRequest(pageNumber, false, false)
        when (val result = this.onLoadPage(request)) {
            is Result.Success -> {
                val (page, totalPages) = result.page
                val updatedPages = when (direction) {
                    Direction.NEXT -> _pages.plus(result.page)
                    Direction.PREV -> listOf(result.page).plus(_pages)
                }
                // The end is reached on an empty page, when the page count equals the total, or
                // when the highest page equals the total. Example: with pages 2 and 3 held and a
                // total of 5, loading 4 gives a count of 3 and a max of 4, so not the end; loading
                // 5 ends it.
                val endReached = result.page.items.isEmpty() || updatedPages.size == totalPages || updatedPages.maxOf { it.page } == totalPages
                // Only page 1 marks the start, so a window that begins at page 3 keeps allowing
                // previous loads.
                val startReached = updatedPages.minOf { it.page } == 1
                _pages.clear()
                _pages.addAll(updatedPages)
                val items = itemsToShow(updatedPages)
                val newState = State(
                    items,
                    endReached,
                    startReached,
                    false,
                    false
                )
                viewModel._viewState.value = viewModel._viewState.value.copy(
                    loading = false,
                    error = null
                )
                _state = newState
                this.onStateChange(newState)
            }

            is Result.Error -> {
                viewModel._viewState.value = viewModel._viewState.value.copy(
                    loading = false,
                    error = viewModel.strings.get(
                        LocalizedStringKey.LEADERBOARDS_ERROR
                    )
                )
                // On failure the rows are dropped from the state, but _pages keeps its pages, so a
                // later next or previous load continues from the held window.
                val newState = _state.copy(items = null, firstLoad = false, refreshing = false)
                _state = newState
                this.onStateChange(newState)
            }
        }
        active = false
    }

    private fun onLoadFailed(e: Exception) {
        active = false
        val viewModel = this.callback
        // Cancellation only turns loading off and is rethrown so the coroutine still cancels; no
        // error text is shown for it.
        if (e is CancellationException) {
            viewModel._viewState.value = viewModel._viewState.value.copy(loading = false)
            throw e
        }
        e.printStackTrace()
        viewModel._viewState.value = viewModel._viewState.value.copy(
            loading = false,
            error = viewModel.strings.get(LocalizedStringKey.LEADERBOARDS_ERROR)
        )
    }

    suspend fun loadFirstPage(
        refresh: Boolean,
        cached: Boolean
    ) {
        val viewModel = this.callback
        try {
            if (active) {
                return
            }
            active = true
            viewModel._viewState.value = viewModel._viewState.value.copy(
                loading = true,
                error = null
            )
            // Placeholder state that hides the rows. refreshing is true only when both refresh and
            // cached are set.
            this.onStateChange(_state.copy(items = null, refreshing = cached && refresh))
            // Cleared before the request, so if it fails, _pages stays empty and next or previous
            // loads do nothing until a first load succeeds.
            _pages.clear()
            val result = this.onLoadPage(PageLoadRequest(1, true, refresh))
            when (result) {
                is Result.Success -> {
                    val pages = listOf(result.page)
                    _pages.addAll(pages)
                    // Flags come from the returned page alone. Example: page 1 of 4 gives
                    // startReached true and endReached false.
                    val startReached = result.page.page == 1
                    val endReached = result.page.totalPages == 1
                    val items = itemsToShow(pages)
                    val newState = State(
                        items,
                        endReached,
                        startReached,
                        true,
                        false
                    )
                    viewModel._viewState.value = viewModel._viewState.value.copy(
                        loading = false,
                        error = null
                    )
                    _state = newState
                    this.onStateChange(newState)
                }

                is Result.Error -> {
                    // firstLoad keeps its previous value here, unlike the success branch, which
                    // sets it true.
                    val newState = _state.copy(items = null, refreshing = false)
                    _state = newState
                    this.onStateChange(newState)
                    viewModel._viewState.value = viewModel._viewState.value.copy(
                        loading = false,
                        error = viewModel.strings.get(
                            LocalizedStringKey.LEADERBOARDS_ERROR
                        )
                    )
                }
            }
            active = false
        } catch (e: Exception) {
            onLoadFailed(e)
        }
    }

    suspend fun loadNextPage() {
        try {
            if (active) {
                return
            }
            active = true
            // active must be cleared on this early exit, or every later load would return at once.
            if (_state.endReached) {
                active = false
                return
            }
            // No page is held yet, so nothing is requested and loading is never turned on.
            val nextPageNumber = if (_pages.isEmpty()) {
                active = false
                null
            } else {
                val viewModel = this.callback
                viewModel._viewState.value = viewModel._viewState.value.copy(
                    loading = true,
                    error = null
                )
                // Example: with pages 1 to 3 held, page 4 is requested and appended.
                _pages.maxOf {
                    it.page
                }.plus(1)
            }
            if (nextPageNumber != null) {
                _onLoadPage(Direction.NEXT, nextPageNumber)
            }
        } catch (e: Exception) {
            onLoadFailed(e)
        }
    }

    suspend fun loadPrevPage() {
        try {
            if (active) {
                return
            }
            active = true
            if (_state.startReached) {
                active = false
                return
            }
            val pageNumber = _pages.minOfOrNull {
                it.page
            }
            // Nothing is held, or page 1 is already the lowest, so there is nothing before it to
            // load.
            val prevPageNumber = if (pageNumber == null || pageNumber == 1) {
                active = false
                null
            } else {
                val viewModel = this.callback
                viewModel._viewState.value = viewModel._viewState.value.copy(
                    loading = true,
                    error = null
                )
                // Example: with pages 3 and 4 held, page 2 is requested and put in front.
                pageNumber.minus(1)
            }
            if (prevPageNumber != null) {
                _onLoadPage(Direction.PREV, prevPageNumber)
            }
        } catch (e: Exception) {
            onLoadFailed(e)
        }
    }
}
