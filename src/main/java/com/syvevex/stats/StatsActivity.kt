/*
 * Shows stats cards in a tabbed view pager. injectDependencies fills the router, the behavior
 * manager and the view model's interactor. onCreate then inflates the views, starts the view
 * model, sends a LoadCard event built from the intent URI, and observes stats models. A title
 * success builds the pager and tabs, a detail success fills one card's list, and a failure shows a
 * snackbar. The binding is cleared in onDestroy, and each handler reaches the views only through
 * the nullable binding.
 */
package com.syvevex.stats

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels

import c.k.a.c.a

import com.syvevex.base.BaseActivity
import com.syvevex.base.ErrorFormatter
import com.syvevex.base.Router
import com.syvevex.base.widgets.TabCenteringRunnable
import com.syvevex.core.analytics.UserBehaviorManager
import com.syvevex.games.android.R
import com.syvevex.stats.databinding.ActivityStatsBinding
import com.google.android.material.snackbar.Snackbar

import dagger.internal.DoubleCheck

import java.util.Objects

import javax.inject.Inject

import timber.log.Timber

import unnamed.PageSelectionConsumer

class StatsActivity : BaseActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    private val viewModel by viewModels<StatsViewModel>()
    @Inject lateinit var router: Router
    @Inject lateinit var userBehaviorManager: UserBehaviorManager
    private var binding: ActivityStatsBinding? = null

    override fun injectDependencies() {
        component().run {
            // DoubleCheck memoizes the provider, so the interactor factory runs at most once per
            // provider.
            val statsInteractorProvider = DoubleCheck.provider(
                StatsInteractorFactory(StatsApiProvider(this), StatsTracerProvider(this))
            )

            // requireNonNull throws with this message when the component returns null, so the
            // lateinit fields are never left holding null.
            this@StatsActivity.router = Objects.requireNonNull(
                router(), "Cannot return null from a non-@Nullable component method"
            )
            this@StatsActivity.userBehaviorManager = Objects.requireNonNull(
                userBehaviorManager(), "Cannot return null from a non-@Nullable component method"
            )
            // The first access to viewModel creates it through the viewModels delegate.
            viewModel.interactor = statsInteractorProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityStatsBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)
        userBehaviorManager.statsViewed.onNext(true)

        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back_blue)
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }

        this@StatsActivity.binding = binding

        setContentView(binding.root)

        // listen is called before the LoadCard event is sent on events.
        viewModel.listen()

        viewModel.events.run {
            // A position of "abc" or no position gives DEFAULT_POSITION (0). A missing year falls
            // back to the hard-coded default.
            onNext(
                StatsEvent.LoadCard(
                    intent.data?.getQueryParameter("position")?.toIntOrNull() ?: DEFAULT_POSITION,
                    intent.data?.getQueryParameter("year") ?: "2020"
                )
            )
        }

        viewModel.stats.observe(this) {
            // Null values are skipped, and the model's class name is logged for each non-null one.
            if (it != null) {
                Timber.d("--> onStatsModel: ${it.javaClass.simpleName}")
                when (it) {
                    is StatsModel.StatsTitleSuccess -> binding(it)
                    is StatsModel.StatsDetailSuccess -> detail(it)
                    is StatsModel.StatsFailure -> error(it)
                }
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun binding(it: StatsModel.StatsTitleSuccess) {
        binding?.apply {
            ghostView.visibility = View.GONE

            // With no cards the toolbar title keeps its previous text.
            if (it.cards.isNotEmpty()) {
                toolbarTitle.text = it.cards.first().athleteName
            }

            val pagerAdapter = StatsPagerAdapter(this@StatsActivity, router, it.cards)
            statsViewPager.adapter = pagerAdapter
            // The limit equals the page count, so every page is kept alive instead of being
            // recreated on swipe.
            statsViewPager.offscreenPageLimit = pagerAdapter.count
            statsTabLayout.setupWithViewPager(statsViewPager)

            // Custom views are set after setupWithViewPager because that call creates the tabs.
            // getTabAt returns null for a missing index, and that tab is then skipped.
            it.cards.forEachIndexed { index, _ ->
                val tabCustomView = layoutInflater.inflate(R.layout.tab_title, null) as TextView
                tabCustomView.text = pagerAdapter.getPageTitle(index)
                statsTabLayout.getTabAt(index)?.run {
                    customView = tabCustomView
                }
            }

            // Passing false jumps straight to the position with no scroll animation.
            statsViewPager.setCurrentItem(it.position, false)

            // Posting on a Handler defers centering to a later pass of this thread's looper, after
            // the current setup has run.
            Handler().post(TabCenteringRunnable(statsTabLayout, it.position))

            // Page selections: each distinct page is handled once
            a.M(statsViewPager)
                .doOnNext(PageSelectionConsumer(1, this, pagerAdapter))
                .distinct()
                .subscribe(PageSelectionConsumer(0, this@StatsActivity, it), PageSelectionErrorConsumer)
        }
    }

    private fun detail(it: StatsModel.StatsDetailSuccess) {

        binding?.statsViewPager?.adapter?.let { pagerAdapter ->
            val cardPosition = it.position
            val data = it.item


            if (pagerAdapter is StatsPagerAdapter) {

                // cardPosition must be a valid index into recyclerViews, or this lookup throws.
                val recyclerView = pagerAdapter.recyclerViews[cardPosition]
                // Each detail result creates a new adapter, which replaces any adapter the card
                // already had.
                val adapter = StatsDetailAdapter(pagerAdapter.router)
                recyclerView.adapter = adapter
                adapter.submitList(data.listItems)

                // Posted so the runnable runs after the list submission above.
                Handler().post(CardDetailRunnable(pagerAdapter, cardPosition))
            }
        }
    }

    private fun error(it: StatsModel.StatsFailure) {
        // The error is logged at debug level, and its localized message is used as the log text.
        Timber.d(it.error, it.error.localizedMessage)
        binding?.apply {
            // LENGTH_INDEFINITE keeps the message on screen until it is dismissed or replaced.
            Snackbar.make(toolbar, ErrorFormatter.getMessage(it.error, this@StatsActivity), Snackbar.LENGTH_INDEFINITE).show()
        }

    }
}
