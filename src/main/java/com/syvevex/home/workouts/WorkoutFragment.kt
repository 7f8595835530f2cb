/*
 * Shows a refreshable list of workouts and drives each load through the view model's event stream.
 * Load requests come from the first display, a swipe, a successful return from the filter screen
 * and an error retry. Each request is pushed into `viewModel.events`, passed to the repository,
 * and the resulting model is posted to `viewModel.models`. The models observer then switches
 * between the progress, failure and success states. It updates the header, the adapter, the swipe
 * spinner and a child error fragment.
 */
package com.syvevex.home.workouts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.syvevex.base.ErrorFragment
import com.syvevex.core.AppRouter
import com.syvevex.games.android.R
import com.syvevex.home.BaseFragment
import com.syvevex.home.databinding.FragmentWorkoutBinding
import com.syvevex.home.workoutlist.GetModelUtil
import com.syvevex.home.workoutlist.GetPreferences
import com.syvevex.home.workoutlist.GetRuntimePreferences
import com.syvevex.home.workoutlist.GetV1API
import com.syvevex.home.workoutlist.GetV2API
import com.syvevex.home.workoutlist.WorkoutsAdapter
import com.syvevex.home.workoutlist.WorkoutsRepositoryFactory
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.squareup.picasso.Picasso
import dagger.internal.DoubleCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Objects
import javax.inject.Inject
import timber.log.Timber

class WorkoutFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Fragment-scoped, so its subject and LiveData outlive a recreated view.
     */
    private val viewModel by viewModels<WorkoutsViewModel>()
    /**
     * Cleared in onDestroyView, which is why callbacks use `binding?` and do nothing once the view
     * is gone.
     */
    private var binding: FragmentWorkoutBinding? = null
    private var adapter: WorkoutsAdapter? = null
    /**
     * Holds the events-to-models subscription of the current view, disposed with that view so a
     * recreated view does not add a second pipeline on the same subject.
     */
    private var eventsDisposable: Disposable? = null

    /**
     * One instance per fragment; `isAdded` tells whether the error is currently shown.
     */
    private val errorFragment = ErrorFragment()

    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var picasso: Picasso


    /**
     * DoubleCheck creates the factory's repository once, on the first `get()`. Router and picasso
     * are copied by hand from the core component. This must run before onCreateView, which reads
     * both `lateinit` fields.
     */
    override fun injectDependencies() {
        val component = coreComponent()
        // The repository is built from the core component's dependencies
        val repositoryProvider = DoubleCheck.provider(
            WorkoutsRepositoryFactory(
                GetV1API(component),
                GetV2API(component),
                GetModelUtil(component),
                GetRuntimePreferences(component),
                GetPreferences(component)
            )
        )
        // requireNonNull throws a NullPointerException with this message if the component returns
        // null.
        router = Objects.requireNonNull(component.router(), "Cannot return null from a non-@Nullable component method")
        picasso = Objects.requireNonNull(component.picasso(), "Cannot return null from a non-@Nullable component method")
        viewModel.repository = repositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWorkoutBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            list.layoutManager = layoutManager
            adapter = WorkoutsAdapter(picasso, router).also { list.adapter = it }
            // Every swipe gesture sends a manual-refresh load; errors on the gesture stream are
            // only logged.
            swipeRefresh.refreshes()
                .subscribe({ loadWorkouts(true) }, Timber::e)
            toolbar.inflateMenu(R.menu.menu_workouts)
            toolbar.setOnMenuItemClickListener(this@WorkoutFragment)
        }

        // Subscribed before the initial load on purpose: a PublishSubject does not replay, so an
        // event sent earlier would be lost. An error reaching `subscribe` is logged and ends this
        // subscription.
        eventsDisposable = viewModel.events
            .doOnNext { Timber.d("--> event ${it.javaClass.simpleName}") }
            .C { event -> viewModel.repository.loadWorkouts(event) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(viewModel.models::postValue, Timber::e)
        loadWorkouts()

        // `binding` was assigned above, so `!!` cannot fail here.
        return binding!!.root
    }

    override fun onDestroyView() {
        eventsDisposable?.dispose()
        eventsDisposable = null
        binding = null
        adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle, so the observer goes away with the view; LiveData hands the
        // latest model to a new observer, letting a recreated view show the last state.
        viewModel.models.observe(viewLifecycleOwner, Observer {
            it?.also {m ->
                Timber.d("--> model ${m.javaClass.simpleName}")
                when (m) {
                    is WorkoutModel.WorkoutSuccess -> m.run {
                        binding?.header?.text = headerString
                        showError(false)
                        setRefreshing(false)
                        adapter?.setItems(workouts)
                    }
                    is WorkoutModel.WorkoutFailure -> {
                        setRefreshing(false)
                        showError(true)
                        Timber.d(m.error, m.error.localizedMessage)
                    }
                    is WorkoutModel.WorkoutProgress ->
                        setRefreshing(true)
                }
            }
        })
    }

    override fun createViewModelLazy() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again while the error is displayed re-runs the error fragment's
        // retry callback.
        if (errorFragment.isAdded && !hidden) {
            errorFragment.retryListener()
        }
    }

    /**
     * Only the filter action is handled; other items return false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                val intent = router.filterIntent(emptyMap())
                intent.putExtra(getString(R.string.from), getString(R.string.from_workout_page))
                // Request code 45 is the one onActivityResult matches.
                startActivityForResult(intent, 45)
            }
            else -> return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matching on the (result, request) pair means only an OK result for request 45 reloads,
        // as a manual refresh; cancellations are ignored.
        when (resultCode to requestCode) {
            Activity.RESULT_OK to 45 -> loadWorkouts(true)
        }
    }

    /**
     * Defaults to a non-manual load, used for the initial load and retries.
     */
    private fun loadWorkouts(isManualRefresh: Boolean = false) {
        viewModel.events.onNext(WorkoutEvent.LoadWorkoutsEvent(isManualRefresh, null, 2))
    }

    /**
     * The retry listener is reset on each call. Replacing happens only when the error is not
     * already added, so a repeated failure leaves it in place. `false` removes it, and the other
     * case commits an empty transaction.
     */
    private fun showError(isError: Boolean) {
        errorFragment.setOnRetryListener { loadWorkouts() }
        childFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .apply {
                when {
                    isError && !errorFragment.isAdded -> {
                        replace(R.id.errorView, errorFragment, errorFragment.fragmentTag())
                    }
                    !isError -> remove(errorFragment)
                    else -> {}
                }
            }
        .commit()
    }

    /**
     * Always hides the error first. The placeholder is faded out and removed on the first stop;
     * afterwards its parent is null, so later calls skip it.
     */
    private fun setRefreshing(isRefreshing: Boolean) {
        showError(false)
        binding?.run {
            swipeRefresh.isRefreshing = isRefreshing
            if (!isRefreshing) {
                // Fade out and drop the loading placeholder once loading is done
                val ghost = containerWorkoutGhost.root
                if (ghost.parent != null) {
                    TransitionManager.beginDelayedTransition(
                        ghost.parent as ViewGroup,
                        TransitionSet().addTransition(Fade().addTarget(ghost))
                    )
                    (ghost.parent as ViewGroup).removeView(ghost)
                }
            }
        }
    }

    override fun getNavigationId(): Int = R.id.action_workouts
}
