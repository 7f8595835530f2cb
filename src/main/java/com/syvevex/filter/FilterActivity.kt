/*
 * Shows the leaderboard filters as a list, opens a dialog of options for a tapped filter, and
 * returns the chosen filters to the caller as a result Intent. The launch Intent's "from" extra
 * picks one of five modes (workout page, national, custom, single or default leaderboard), and its
 * data Uri gives the starting query; both survive recreation through the saved state. Each list
 * tap, option click and reset becomes a FilterEvent pushed to FilterViewModel. The model LiveData
 * observed in onCreate answers each success by rewriting intent.data's query and setting RESULT_OK
 * or RESULT_CANCELED against the initial filters. onSearch narrows the open dialog's options in
 * place.
 */
package com.syvevex.filter

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.base.AppRouter
import app.core.base.BaseActivity
import app.core.base.filteroptions.FilterOptionAdapter
import app.core.base.filteroptions.FilterOptionItem
import app.core.base.filteroptions.FilterSearchItem
import app.core.base.filteroptions.OnFilterOptionClickListener
import app.core.base.filteroptions.OnFilterSearchListener
import app.core.base.firebaseAnalytics
import app.core.base.listeners.OnItemClickListener
import app.core.base.trackEvent
import app.core.filter.FilterAdapter
import app.core.filter.FilterItem
import app.core.filter.FilterRepository
import app.core.filter.databinding.ActivityFilterBinding

import com.afollestad.materialdialogs.MaterialDialog
import com.syvevex.entities.getAffiliate
import com.syvevex.entities.getAthlete
import com.syvevex.entities.getCompetition
import com.syvevex.entities.getYear
import com.syvevex.entities.setAffiliate
import com.syvevex.entities.setAthlete
import com.syvevex.entities.extensions.getQueryMap
import com.syvevex.entities.responses.LeaderboardType
import com.syvevex.games.android.R

import java.util.Objects

import javax.inject.Inject

import timber.log.Timber

class FilterActivity : BaseActivity(), OnItemClickListener, OnFilterOptionClickListener, OnFilterSearchListener {

    companion object {
        const val DEFAULT_REQUEST = 0

        /**
         * Bundle keys under which onSaveInstanceState stores the mode flags, athlete, affiliate
         * and the initial filter Uri; onCreate reads them back when restoring.
         */
        private const val STATE_COMPARE = "state_from_single_leaderboard"
        private const val STATE_COMPARE_2 = "state_from_single_clb"
        private const val STATE_FROM_WORKOUT_PAGE = "state_from_workout_page"
        private const val STATE_FROM_NATIONAL_LEADERBOARD = "state_from_national_leaderboard"
        private const val STATE_AFFILIATE = "state_affiliate"
        private const val STATE_ATHLETE = "state_athlete"
        private const val STATE_INITIAL_FILTERS = "state_initial_filters"
    }

    /**
     * Mode flags set from the "from" extra; onCreate, reset and option clicks check them in a
     * fixed order and fall back to the default leaderboard when none is true.
     */
    private var fromSingleLeaderboard = false
    private var fromWorkoutPage = false
    private var fromSingleClb = false
    private var fromNationalLeaderboard = false
    private var binding: ActivityFilterBinding? = null

    @Inject
    lateinit var router: AppRouter
    @Inject
    lateinit var adapter: FilterAdapter

    private val viewModel: FilterViewModel by viewModels()
    /**
     * Assigned when onItemClick shows a dialog and dismissed in onFilterOptionClick; as a lateinit
     * it must be assigned before that dismiss runs.
     */
    private lateinit var dialog: MaterialDialog
    /**
     * Full option list of the open dialog, kept apart from the adapter's items so each search
     * filters the whole list rather than the previous result.
     */
    private lateinit var filterOptionItems: List<FilterOptionAdapter.Item>
    private lateinit var filterOptionAdapter: FilterOptionAdapter
    /**
     * Base analytics parameters; onFilterOptionClick adds one entry with the + operator, which
     * yields a new map each time.
     */
    private val defaultParams = mapOf("screen" to "Leaderboard")

    /**
     * An empty string means the value was not in the launch query; the result logic checks isEmpty
     * before copying these back.
     */
    private var athlete = ""
    private var affiliate = ""
    /**
     * Baseline query the screen opened with; each success compares the current query against it to
     * choose RESULT_OK or RESULT_CANCELED.
     */
    private var initialFilters = Uri.EMPTY


    /**
     * The adapter gets this activity as its click listener, and the view model, created on first
     * access through the lazy viewModels delegate, receives a repository built on the component's
     * API client.
     */
    override fun injectDependencies() {
        val appComponent = component()
        router = appComponent.router()
        adapter = FilterAdapter(this)
        viewModel.repository = FilterRepository(appComponent.apiClient())
    }

    /**
     * Opens a dialog of the tapped filter's options; item must be a FilterItem or the cast throws
     * ClassCastException.
     */
    override fun onItemClick(position: Int, item: Any?) {
        val filterModel = item as FilterItem
        // A fresh adapter per tap, with this activity as both option-click and search listener, so
        // nothing from an earlier dialog carries over.
        this.filterOptionAdapter = FilterOptionAdapter(this, this)
        // Each option is marked selected by equality with the filter's current selection.
        val filterOptions = filterModel.filter.options.map { FilterOptionItem(it, it == filterModel.selected) }
        this.filterOptionItems = filterOptions
        filterOptionAdapter.setItems(filterOptions)
        // A search header is added only for long lists: 21 options under parent "fittest" or with
        // value "citizenship" get one, 20 do not.
        when {
            (filterModel.filter.parentName == "fittest" && filterModel.filter.options.size > 20) ->
                filterOptionAdapter.setHeaders(listOf(FilterSearchItem(filterModel.filter)))
            (filterModel.filter.value ==  "citizenship" && filterModel.filter.options.size > 20) ->
                filterOptionAdapter.setHeaders(listOf(FilterSearchItem(filterModel.filter)))
        }
        val title = "${filterModel.filter.name}"
        val materialDialog = MaterialDialog.Builder(this)
            .title(title)
            .adapter(this@FilterActivity.filterOptionAdapter,
                LinearLayoutManager(this@FilterActivity, RecyclerView.VERTICAL, false))
            .build()
        // The dialog's title view lives three levels above its list
        val titleLayout = materialDialog.recyclerView.parent.parent.parent as ViewGroup
        // Only the bottom padding is set; setPadding also resets the title's other paddings to
        // zero.
        val padding = resources.getDimension(R.dimen.filter_title_padding).toInt()
        val titleView = titleLayout.findViewById<TextView>(R.id.md_title)
        titleView.setPadding(0, 0, 0, padding)
        // If the font resource is not found, the error is logged and the dialog still opens with
        // its default typeface.
        try {
            titleView.typeface = ResourcesCompat.getFont(this, R.font.w4_ubuntu_bold)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }

        // The dialog is stored before it is shown so a later option click can dismiss it.
        with(materialDialog) {
            dialog = this
            this.show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFilterBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setTitle(getString(R.string.filters))
        }

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter

        val from = getString(R.string.from)
        val fromSingle = getString(R.string.from_single_leaderboard)
        val fromWorkout = getString(R.string.from_workout_page)
        val fromClb = getString(R.string.from_single_clb)
        val fromNatLeaderboard = getString(R.string.from_national_lb)

        // Each flag is true when the "from" extra equals its string resource; a missing extra
        // leaves all false, which selects the default leaderboard.
        fromSingleLeaderboard = intent.getStringExtra(from) == fromSingle
        fromWorkoutPage = intent.getStringExtra(from) == fromWorkout
        fromSingleClb = intent.getStringExtra(from) == fromClb
        fromNationalLeaderboard = intent.getStringExtra(from) == fromNatLeaderboard


        // On first launch athlete, affiliate and the baseline come from the Intent data, which
        // must be non-null or requireNonNull throws; on restore the saved values replace these and
        // the flags just read from the extra.
        if (savedInstanceState == null) {
            athlete = getIntent()?.data.getQueryMap().getAthlete()
            affiliate = getIntent()?.data.getQueryMap().getAffiliate()
            initialFilters = Objects.requireNonNull(getIntent().data)
        } else {
            fromSingleLeaderboard = savedInstanceState.getBoolean(STATE_COMPARE)
            fromWorkoutPage = savedInstanceState.getBoolean(STATE_FROM_WORKOUT_PAGE)
            affiliate = savedInstanceState.getString(STATE_AFFILIATE) ?: ""
            athlete = savedInstanceState.getString(STATE_ATHLETE) ?: ""
            // Missing saved strings fall back to empty and a missing Uri to Uri.EMPTY.
            initialFilters = savedInstanceState.getParcelable(STATE_INITIAL_FILTERS) ?: Uri.EMPTY
            fromSingleClb = savedInstanceState.getBoolean(STATE_COMPARE_2)
            fromNationalLeaderboard = savedInstanceState.getBoolean(STATE_FROM_NATIONAL_LEADERBOARD)
        }

        this.binding = binding
        setContentView(binding.root)

        // The view model starts listening before the first load event below is pushed.
        viewModel.listen()


        // The first matching flag picks the initial load: the workout page loads competition
        // filters, and the other modes load leaderboard filters for their type with an empty
        // option map and the current query.
        if (fromWorkoutPage) {
            viewModel.events.onNext(FilterEvent.LoadCompetitionFiltersEvent(mapOf()))
        } else if (fromNationalLeaderboard) {
            viewModel.events.onNext(FilterEvent.LoadFiltersEvent(mapOf(), getIntent().data.getQueryMap(), LeaderboardType.NATIONAL_LEADERBOARD))
        } else if (fromSingleClb) {
            viewModel.events.onNext(FilterEvent.LoadFiltersEvent(mapOf(), getIntent().data.getQueryMap(), LeaderboardType.CUSTOM_LEADERBOARD))
        } else if (fromSingleLeaderboard) {
            viewModel.events.onNext(FilterEvent.LoadFiltersEvent(mapOf(), getIntent().data.getQueryMap(), LeaderboardType.SINGLE_LEADERBOARD))
        } else {
            viewModel.events.onNext(FilterEvent.LoadFiltersEvent(mapOf(), getIntent().data.getQueryMap(), LeaderboardType.DEFAULT_LEADERBOARD))
        }

        // Null emissions are skipped; failures are only logged, and each success refreshes the
        // list, the Intent data and the result.
        viewModel.model.observe(this, Observer {
            it?.let { filterModel ->
                Timber.d("--> onFilterModel: ${filterModel::class.java.simpleName}")
                when (filterModel) {
                    is FilterModel.FilterSuccess -> {
                        adapter.setItems(filterModel.items)
                        val filters = filterModel.filters
                        // The Uri keeps its scheme, host and path while its query is cleared and
                        // refilled from the returned filters; if the Intent has no data the
                        // builder is null and data is set to null.
                        val builder = intent.data
                            ?.buildUpon()
                            ?.clearQuery()

                        filters.forEach { (key, value) ->
                            builder?.appendQueryParameter(key, value)
                        }
                        intent.data = builder?.build()

                        val queryMap = intent.data.getQueryMap()
                        val mapInitial = initialFilters.getQueryMap()

                        // Map equality ignores parameter order. Example: opened with
                        // year=2020&division=1, choosing year 2021 makes the maps differ and gives
                        // RESULT_OK, and choosing 2020 again restores equality and gives
                        // RESULT_CANCELED.
                        if (mapInitial != queryMap) {

                            // A mutable copy, so athlete and affiliate can be added without
                            // altering the query now in intent.data.
                            val competitionQueryMap = queryMap.toMutableMap()

                            // Athlete and affiliate are carried back only when both were present
                            // at launch; for the custom leaderboard only the affiliate needs to be
                            // present, and the affiliate is the value written.
                            if (fromSingleLeaderboard && !athlete.isEmpty() && !affiliate.isEmpty()) {
                                competitionQueryMap.setAthlete(athlete)
                                competitionQueryMap.setAffiliate(affiliate)
                            }
                            if (fromSingleClb && !affiliate.isEmpty()) {
                                competitionQueryMap.setAffiliate(affiliate)
                            }
                            if (fromNationalLeaderboard && !athlete.isEmpty()) {
                                competitionQueryMap.setAthlete(athlete)
                            }
                            // The workout page gets a path Intent built from the workouts path
                            // plus competition and year taken from the new query; the others get
                            // their leaderboard Intent. The result is set on every success, so the
                            // last one before finishing is what the caller receives.
                            if (fromWorkoutPage) setResult(Activity.RESULT_OK,
                                router.pathIntent(
                                    listOf(router.context.getString(R.string.path_workouts),
                                        competitionQueryMap.getCompetition(), competitionQueryMap.getYear()), competitionQueryMap)
                            )
                            else if (fromNationalLeaderboard) setResult(Activity.RESULT_OK, router.nationalLeaderboardIntent(competitionQueryMap))
                            else setResult(Activity.RESULT_OK, router.leaderboardIntent(competitionQueryMap))

                        } else {
                            // Unchanged filters still return an Intent, built from the initial
                            // query and marked RESULT_CANCELED.
                            if (fromWorkoutPage) setResult(Activity.RESULT_CANCELED, router.leaderboardIntent(mapInitial))
                            else if (fromNationalLeaderboard) {
                                setResult(Activity.RESULT_CANCELED, router.nationalLeaderboardIntent(mapInitial))
                            }
                            else setResult(Activity.RESULT_CANCELED, router.leaderboardIntent(mapInitial))
                        }
                    }
                    is FilterModel.FilterFailure -> {
                        // A load failure is logged and the screen keeps its current filters.
                        Timber.e(filterModel.e)
                    }
                }
            }
        })

    }


    /**
     * The menu with the reset action is inflated only for the workout page and the default
     * leaderboard; returning true displays whatever was inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!fromSingleLeaderboard && !fromSingleClb && !fromNationalLeaderboard) {
            menuInflater.inflate(R.menu.menu_filter, menu)
        }
        return true
    }

    /**
     * The binding is released before super.onDestroy so the destroyed view hierarchy is no longer
     * referenced.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    /**
     * Reset sends the current mode's reset event, checked in the same flag order as onCreate; its
     * result arrives through the same observer as any load.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_reset) {
            when {
                fromWorkoutPage -> viewModel.events.onNext(FilterEvent.CompetitionResetEvent())
                fromNationalLeaderboard -> viewModel.events.onNext(FilterEvent.ResetEvent(LeaderboardType.NATIONAL_LEADERBOARD))
                fromSingleClb -> viewModel.events.onNext(FilterEvent.ResetEvent(LeaderboardType.CUSTOM_LEADERBOARD))
                fromSingleLeaderboard -> viewModel.events.onNext(FilterEvent.ResetEvent(LeaderboardType.SINGLE_LEADERBOARD))
                else -> viewModel.events.onNext(FilterEvent.ResetEvent(LeaderboardType.DEFAULT_LEADERBOARD))
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_COMPARE, fromSingleLeaderboard)
        outState.putBoolean(STATE_COMPARE_2, fromSingleClb)
        outState.putBoolean(STATE_FROM_WORKOUT_PAGE, fromWorkoutPage)
        outState.putBoolean(STATE_FROM_NATIONAL_LEADERBOARD, fromNationalLeaderboard)
        outState.putString(STATE_AFFILIATE, affiliate)
        outState.putString(STATE_ATHLETE, athlete)
        // initialFilters is saved here, so after a restore the baseline stays the filters the
        // screen opened with.
        outState.putParcelable(STATE_INITIAL_FILTERS, initialFilters)
    }

    /**
     * The option's query map goes to the view model together with the current Intent query, except
     * on the workout page, which sends only the option's map; single leaderboard is checked here
     * before custom.
     */
    override fun onFilterOptionClick(position: Int, option: FilterOptionItem) {
        when {
            fromWorkoutPage -> viewModel.events.onNext(FilterEvent.LoadCompetitionFiltersEvent(option.filterOption.queryMap))
            fromNationalLeaderboard -> viewModel.events.onNext(FilterEvent.LoadFiltersEvent(option.filterOption.queryMap, intent.data.getQueryMap(),
                    LeaderboardType.NATIONAL_LEADERBOARD))
            fromSingleLeaderboard -> viewModel.events.onNext(FilterEvent.LoadFiltersEvent(option.filterOption.queryMap, intent.data.getQueryMap(),
                    LeaderboardType.SINGLE_LEADERBOARD))
            fromSingleClb -> viewModel.events.onNext(FilterEvent.LoadFiltersEvent(option.filterOption.queryMap, intent.data.getQueryMap(),
                    LeaderboardType.CUSTOM_LEADERBOARD))
            else -> viewModel.events.onNext(FilterEvent.LoadFiltersEvent(option.filterOption.queryMap, intent.data.getQueryMap(),
                    LeaderboardType.DEFAULT_LEADERBOARD))
        }

        // Turns the option's query key into an event name and parameter key; unlisted keys share
        // one event name and keep their own key, so "fittest1" logs leaderboard_fittest_in_filter
        // with fittest_in, while "gender" would log leaderboard_other_filter with gender.
        val paramName = when (option.filterOption.queryKey) {
            "competition" -> Pair("leaderboard_competition_filter", "competition")
            "scaled" -> Pair("leaderboard_workout_type_filter", "workout_type")
            "fittest1" -> Pair("leaderboard_fittest_in_filter", "fittest_in")
            "sort" -> Pair("leaderboard_sort_filter", "sort")
            "view" -> Pair("leaderboard_view_filter", "view")
            "year" -> Pair("leaderboard_year_filter", "year")
            "division" -> Pair("leaderboard_division_filter", "division")
            "occupation" -> Pair("leaderboard_occupation_filter", "occupation")
            "citizenship" -> Pair("leaderboard_country_filter", "citizenship")
            else -> Pair("leaderboard_other_filter", option.filterOption.queryKey)
        }
        // The event carries screen=Leaderboard plus the option name under the chosen key; a key of
        // "screen" would replace the default entry.
        firebaseAnalytics().trackEvent(paramName.first, defaultParams + Pair(paramName.second, option.filterOption.name))

        dialog.dismiss()
    }

    /**
     * Matches option names by case-insensitive substring against the full saved list; an empty
     * query matches every option.
     */
    override fun onSearch(query: String) {
        val allOptions = filterOptionItems.filterIsInstance<FilterOptionItem>()
        val filtered = allOptions.filter {
            it.filterOption.name.contains(query, ignoreCase = true)
        }
        // Keep the search header in front of the matching options
        val header = filterOptionAdapter.items[0]
        // The header is read from index 0 before clear(), then the list is rebuilt in place and
        // the whole adapter redrawn.
        filterOptionAdapter.items.apply {
            clear()
            add(header)
            addAll(filtered)
        }
        filterOptionAdapter.notifyDataSetChanged()
    }
}
