/*
 * Shows the top athletes screen as a tabbed pager of cards, one athlete list per page. Events go
 * into the view model's eventSubject, pass through TopAthleteEventMapper, and come back as models
 * posted to modelLiveData, which the observer in onCreate renders. The subscription and observer
 * are set up before the first LoadTopAthleteCards event is sent, because a PublishSubject does not
 * replay earlier events. A cards result builds the pager, each page selection sends
 * LoadTopAthleteList, and each list result fills the recycler view of its page.
 */
package com.syvevex.home.topathlete

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.viewModels
import androidx.transition.TransitionManager
import com.syvevex.core.AppRouter
import com.syvevex.core.BaseActivity
import com.syvevex.core.formatUserErrorMessage
import com.syvevex.entities.extensions.toVisibility
import com.syvevex.games.android.R
import com.syvevex.home.databinding.TopAthleteBinding
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.viewpager.pageSelections
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class TopAthleteActivity : BaseActivity() {
    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var picasso: Picasso

    var binding: TopAthleteBinding? = null

    private var eventDisposable: Disposable? = null

    val viewModel by viewModels<TopAthleteViewModel>()

    companion object {
        // Start page used when the launching intent has no numeric "position" query parameter.
        const val DEFAULT_INDEX = 0
    }

    /**
     * Gives the activity its router and Picasso from the component and builds the view model's use
     * case from the athletes and pages repositories, so these lateinit fields are set by this
     * method.
     */
    override fun injectComponents() {
        val presenter = getComponent()
        val picasso = presenter.picasso()
        val adapterDelegates = AdapterDelegatesManager<Any>().apply {
            addDelegate(1, HighlightsVideosAdapterDelegate(picasso))
        }
        router = presenter.router()
        this.picasso = presenter.picasso()
        viewModel.topAthleteUseCase = TopAthleteUseCase(presenter.athletesRepository(), presenter.pagesRepository())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar's own title is hidden because toolbarTitle is filled in when the cards
        // arrive, and the up arrow uses the blue back icon.
        binding = TopAthleteBinding.inflate(layoutInflater).apply {
            setSupportActionBar(toolbar)
            with(supportActionBar!!) {
                setDisplayShowTitleEnabled(false)
            }
            supportActionBar?.let { actionBar ->
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back_blue)
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
        setContentView(binding!!.root)

        // postValue lets the mapper emit from any thread. Errors are only logged, and an Rx error
        // ends the stream, so later events would produce no models. The subscription is disposed
        // in onDestroy.
        eventDisposable = viewModel.eventSubject
            .doOnNext { Timber.d("--> event $it") }
            .compose(TopAthleteEventMapper(viewModel))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewModel.modelLiveData::postValue, Timber::e)

        // The observer follows the activity lifecycle, so models are rendered only while the
        // activity is at least started.
        viewModel.modelLiveData.observe(this) { model ->
            if (model != null) {
                Timber.d("--> model $model")
                when (model) {
                    is TopAthleteModel.TopAthleteFailure -> {
                        // The indefinite snackbar stays on screen until it is dismissed, and the
                        // screen shows no other error state.
                        Timber.d(model.error, model.error.localizedMessage)
                        binding?.apply {
                            Snackbar.make(root, model.error.formatUserErrorMessage(this@TopAthleteActivity), Snackbar.LENGTH_INDEFINITE)
                                .show()
                        }
                    }

                    is TopAthleteModel.TopAthleteCardsSuccess -> {
                        binding?.apply {
                            // animate the title and tabs changes inside the app bar
                            TransitionManager.beginDelayedTransition(appBar, null)
                            toolbarTitle.text = getString(R.string.top)
                            // The tabs are shown for any count other than one. For example, 3
                            // cards show tabs, while a single card leaves them at their layout
                            // visibility.
                            if (model.cards.size != 1) topAthleteTabs.visibility = View.VISIBLE
                            val adapter = TopAthletesPagerAdapter(
                                context = this@TopAthleteActivity,
                                router = router,
                                picasso = picasso,
                                cards = model.cards
                            )
                            topAthleteViewPager.adapter = adapter
                            // A limit equal to the page count keeps every page attached. For
                            // example, 4 cards give a limit of 4.
                            topAthleteViewPager.offscreenPageLimit = adapter.count
                            // pageSelections emits the current page when subscribed, so the start
                            // page loads at once, and distinct drops pages already seen.
                            topAthleteTabs.setupWithViewPager(topAthleteViewPager)

                            // load the list of every newly selected page once
                            topAthleteViewPager.pageSelections()
                                .distinct()
                                .subscribe({ position ->
                                    viewModel.eventSubject.onNext(
                                        TopAthleteEvent.LoadTopAthleteList(position, model.cards[position])
                                    )
                                }, { Timber.e(it) })
                        }
                    }

                    is TopAthleteModel.TopAthleteListSuccess -> {
                        // model.page indexes the adapter's pageManagers and emptyLayouts lists.
                        // getOrNull skips an index that is out of range without failing.
                        binding?.topAthleteViewPager?.let {
                            if (it.adapter != null) {
                                val adapter = it.adapter as TopAthletesPagerAdapter
                                val position = model.page
                                val listItems = model.pagerItem.listItems
                                adapter.pageManagers.getOrNull(
                                    position
                                )?.let { recyclerView ->
                                    val listAdapter = DelegatesListAdapter(
                                        picasso = adapter.picasso
                                    )
                                    // Each list result installs a new list adapter, so a page
                                    // shows only the items from its latest result.
                                    recyclerView.adapter = listAdapter
                                    listAdapter.setItems(listItems)

                                    adapter.emptyLayouts.getOrNull(
                                        position
                                    )?.let { emptyView ->
                                        emptyView.findViewById<View>(R.id.emptyView)?.let { emptyView ->
                                            emptyView.visibility = model.pagerItem.listItems.isEmpty().toVisibility()
                                        }
                                        // Posting queues the animator as a later main-thread
                                        // message, after the empty view's visibility has been set.
                                        Handler().post(EmptyViewAnimator(emptyView))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The start page comes from the "position" query parameter of the launching intent's data
        // URI, falling back to 0 when it is missing or not numeric.
        viewModel.eventSubject.onNext(
            TopAthleteEvent.LoadTopAthleteCards(
                startIndex = intent?.data?.getQueryParameter("position")?.let { position ->
                    position.toIntOrNull()
                } ?: DEFAULT_INDEX // default to 0 if no position is given
            )
        )
    }

    /**
     * Clearing binding makes the observer's binding?. calls do nothing from here on. Disposing the
     * subscription stops mapped models from reaching modelLiveData.
     */
    override fun onDestroy() {
        binding = null
        eventDisposable?.dispose()
        super.onDestroy()
    }
}
