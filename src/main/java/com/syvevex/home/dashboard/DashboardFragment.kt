/*
 * Runs the home dashboard screen: a RecyclerView fed by DashboardAdapter, a pull-to-refresh
 * control, an error overlay and a followed-athlete stats dialog. User actions are not handled here
 * but sent as DashboardEvent values into viewModel.events, and results come back as DashboardModel
 * values through dashboardModel, which observeDashboardModel turns into loading, error or list
 * updates. Full dashboard results replace all adapter items and set analytics user properties,
 * while followed-athlete results patch only that one slot in the list. onCreateView reads the
 * lateinit fields set in inject(), so inject() has to run before the view is built.
 */
package com.syvevex.home.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.afollestad.materialdialogs.MaterialDialog
import com.syvevex.base.ErrorFragment
import com.syvevex.entities.display.DashboardState
import com.syvevex.entities.display.FollowedAthleteCard
import com.syvevex.entities.extensions.localeCompat
import com.syvevex.games.android.R
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.squareup.picasso.Picasso
import app.core.data.manager.AthleteManager
import app.core.data.manager.UserBehaviorManager
import app.core.data.manager.SessionManager
import app.core.data.manager.ClbManager
import app.core.domain.repository.DashboardRepository
import app.core.common.AppRouter
import app.core.common.analytics
import app.core.common.logEvent
import app.core.home.BaseFragment
import app.core.home.dashboard.DashboardAdapter
import app.core.home.dashboard.DashboardDependencies
import app.core.home.dashboard.FollowedAthleteItem
import app.core.home.dashboard.DashboardItem
import app.core.home.dashboard.UpdateStatusItem
import app.core.home.dashboard.PlaceholderItem
import app.core.home.dashboard.GridSpacingDecoration
import app.core.home.dashboard.WorkoutScoreCardAdapter
import app.core.home.dashboard.UnfollowAthleteListener
import app.core.home.dashboard.DismissDialogListener
import app.core.home.dashboard.FollowedAthleteListener
import app.core.home.dashboard.DashboardRefreshListener
import app.core.home.dashboard.NavigationTarget
import app.core.home.databinding.DashboardBinding
import app.core.home.databinding.DialogFollowedAthleteInfoBinding
import com.syvevex.home.dashboard.DashboardModel.DashboardCardSuccess
import com.syvevex.home.dashboard.DashboardModel.FollowedAthleteUpdateSuccess
import com.syvevex.home.dashboard.DashboardModel.UnfollowAthleteSuccess
import com.syvevex.home.dashboard.DashboardModel.UpdateFollowedAthleteSuccess
import com.syvevex.home.dashboard.DashboardModel.DashboardFailure
import com.syvevex.home.dashboard.DashboardModel.DashboardProgress
import com.syvevex.home.dashboard.DashboardModel.FollowedAthleteUpdateFailure
import com.syvevex.home.dashboard.DashboardModel.FollowedAthleteUpdateProgress
import javax.inject.Inject
import timber.log.Timber
import java.util.Locale

/**
 * Implements the listener interfaces itself so the adapter and dialog buttons can call back into
 * this fragment, and acts as the navigation target for the home action.
 */
class DashboardFragment : BaseFragment(),
    FollowedAthleteListener, DashboardRefreshListener, NavigationTarget {

    /**
     * Every field below is also assigned by hand in inject(); they are lateinit, so reading one
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var athleteManager: AthleteManager

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var router: AppRouter

    @Inject
    lateinit var userBehaviorManager: UserBehaviorManager

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var dashboardRepo: DashboardRepository

    @Inject
    lateinit var clbManager: ClbManager

    /**
     * Both are nullable and cleared in onDestroyView, so observer and listener code reaches them
     * only through ?. and does nothing once the view is gone.
     */
    private var adapter: DashboardAdapter? = null
    private var binding: DashboardBinding? = null

    /**
     * One ErrorFragment instance is created per fragment and reused for every add and remove in
     * showError.
     */
    val errorFragment = ErrorFragment()

    override fun inject() {
        val appComponent = appComponent
        athleteManager = appComponent.athleteManager()
        picasso = appComponent.picasso()
        router = appComponent.router()
        userBehaviorManager = appComponent.userBehaviorManager()
        sessionManager = appComponent.sessionManager()
        dashboardRepo = appComponent.dashboardRepo()
        clbManager = appComponent.clbManager()

        // The view model gets its collaborators from this assignment rather than its constructor,
        // so it must happen before any event that needs them is handled.
        viewModel.dependencies = DashboardDependencies(
            apiClient = appComponent.apiClient(),
            dashboardRepo = appComponent.dashboardRepo(),
            dashboardCache = appComponent.dashboardCache(),
            userBehaviorManager = appComponent.userBehaviorManager(),
            settingsManager = appComponent.settingsManager(),
            profileManager = appComponent.profileManager(),
            featureFlags = appComponent.featureFlags()
        )
    }

    override fun getNavigationId(): Int = R.id.action_home
    /**
     * Reselecting the home action does nothing.
     */
    override fun onReselected() = Unit

    val viewModel by viewModels<DashboardViewModel>()

    /**
     * The retry handler is set again on each call; tapping retry asks for a fresh
     * LoadDashboard(true), the same event pull-to-refresh sends.
     */
    fun showError(isShowing: Boolean) {
        errorFragment.setOnRetry {
            viewModel.events.accept(DashboardEvent.LoadDashboard(true))
        }
        if(isShowing){
            parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                add(R.id.errorView, errorFragment, errorFragment.fragmentTag)
            }.commit()
        } else {
            // Both branches use fade animations; this branch runs on every showLoading call, even
            // when the error overlay was never added.
            parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                remove(errorFragment)
            }.commit()
        }
    }

    /**
     * Hides the error overlay first, then mirrors the loading flag on the swipe spinner; only when
     * loading ends is the ghost placeholder faded out and detached.
     */
    fun showLoading(isShowing: Boolean) {
        showError(false)
        binding?.apply {
            swipeRefresh.isRefreshing = isShowing

            if (!isShowing) {
                // ghostView and ghostPlaceholder refer to the same root view.
                val ghostView = containerDashboardGhost.root
                val ghostPlaceholder = containerDashboardGhost.root
                // After the first removal the view has no parent, so later calls skip the fade and
                // removal.
                if (ghostView.parent != null) {

                    val parent = ghostPlaceholder.parent as ViewGroup

                    // beginDelayedTransition has to run before removeView so the transition
                    // records the view as visible and animates its removal as a fade.
                    TransitionSet().apply {
                        addTransition(Fade().apply {
                            addTarget(ghostPlaceholder)
                        })
                        TransitionManager.beginDelayedTransition(parent, this)
                    }

                    (ghostPlaceholder.parent as ViewGroup).removeView(ghostPlaceholder)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        binding = DashboardBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            list.layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            // The fragment is passed in two argument positions, so adapter callbacks come back to
            // this class's listener overrides.
            adapter = DashboardAdapter(
                picasso,
                router,
                userBehaviorManager,
                this@DashboardFragment,
                this@DashboardFragment,
                sessionManager,
                dashboardRepo,
                clbManager
            )

            list.adapter = adapter

            // Consuming the system window insets here stops them from being dispatched further
            // down to the list.
            swipeRefresh.setOnApplyWindowInsetsListener { _, windowInsets ->
                windowInsets.consumeSystemWindowInsets()
            }

            // Each swipe gesture emits once and sends LoadDashboard(true); stream errors are
            // logged through Timber rather than thrown.
            swipeRefresh.refreshes()
                .subscribe({
                    viewModel.events.accept(DashboardEvent.LoadDashboard(true))
                }, Timber::e)

            viewModel.observeEvents()
        }
        // A load is requested every time the view is created, including when it is rebuilt after
        // returning from the back stack.
        viewModel.events.accept(DashboardEvent.LoadDashboard(true))
        // binding was assigned just above, so the !! cannot hit null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Requires an attached fragment and a card whose workoutScoreCard.rows is non-null; otherwise
     * the !! calls throw NullPointerException.
     */
    override fun showFollowedAthleteDialog(followedAthleteCard: FollowedAthleteCard) {

        val context = this.context!!
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_followed_athlete_info, null, false)
        val bind = DialogFollowedAthleteInfoBinding.bind(view)

        val adapter = WorkoutScoreCardAdapter(followedAthleteCard.workoutScoreCard.rows!!)
        // The grid uses 3 columns, and spanCount below must stay equal to it or the spacing
        // decoration computes gaps for the wrong column count.
        bind.scoresList.layoutManager = GridLayoutManager(context, 3).apply { }
        bind.scoresList.adapter = adapter
        bind.scoresList.overScrollMode = View.OVER_SCROLL_NEVER

        val spanSize = context.resources.getDimension(R.dimen.spacing_medium)
        val spanCount = 3
        bind.scoresList.addItemDecoration(
            GridSpacingDecoration(
                spanCount = spanCount,
                spacing = spanSize,
                includeEdge = false
            )
        )

        // Shows ic_placeholder while the image loads and falls back to the outline logo if loading
        // fails.
        picasso.load(followedAthleteCard.leaderboardCard.imageUrl)
            .noFade()
            .placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_crossfit_logo_outline)
            .into(bind.profileImage)

        bind.athleteName.text = followedAthleteCard.leaderboardCard.athleteName
        bind.worldwideRank.text = followedAthleteCard.overallRankOverMax
        // The rank label is formatted from the type_rank string with the card's region division as
        // its argument.
        bind.rankingType.text = context.getString(R.string.type_rank, followedAthleteCard.headerData.regionDivision)

        val builder = MaterialDialog.Builder(context).apply {
            customView(bind.root, false)
            cancelable(true)
        }
        val dialog = builder.build()

        bind.closeDialog.setOnClickListener(DismissDialogListener(dialog))
        // The unfollow listener gets both this fragment and the dialog, so a tap can reach
        // onUnfollowAthlete as well as close the dialog.
        bind.unfollowAthleteButton.setOnClickListener(UnfollowAthleteListener(this, dialog))

        // The window animation is set before show() so it applies to the opening animation too.
        dialog.window?.attributes?.windowAnimations = R.style.FAADialogWindowAnimation
        dialog.show()

        analytics.logEvent("follow_athlete_view_stats", mapOf("screen" to "Follow Athlete"))
    }

    /**
     * When the fragment becomes visible again, a showing error overlay is hidden and the view
     * model is asked whether the followed athlete needs refreshing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if(errorFragment.isVisible && !hidden){
            errorFragment.hide()
        }
        if (!hidden) viewModel.events.accept(DashboardEvent.ShouldUpdateFollowedAthlete())
    }

    override fun onFollowedAthleteUpdate() {
        viewModel.events.accept(DashboardEvent.UpdateFollowedAthlete())
    }

    override fun onUnfollowAthlete() {
        viewModel.events.accept(DashboardEvent.UnfollowAthlete())
        analytics.logEvent("follow_athlete_remove", mapOf("screen" to "Follow Athlete"))
    }

    /**
     * Together with onHiddenChanged, both resuming and un-hiding trigger the same followed-athlete
     * check.
     */
    override fun onResume() {
        super.onResume()
        viewModel.events.accept(DashboardEvent.ShouldUpdateFollowedAthlete())
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed and
     * re-added when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.observeDashboardModel()
    }

    /**
     * Written as an extension with apply so it reads the view model's members directly and returns
     * the view model itself.
     */
    private fun DashboardViewModel.observeDashboardModel() = apply {
        dashboardModel.observe(viewLifecycleOwner) { result ->
            result?.also { model ->

                Timber.d("--> model ${model::class.java.simpleName}")

                when (model) {
                    is DashboardCardSuccess -> {
                        // A full result stops the spinner and removes the ghost and error views
                        // before the adapter items are replaced.
                        showLoading(false)
                        showError(false)
                        adapter?.updateItems(model.adapterItems)
                        analytics.setUserProperty("division", athleteManager.athleteDivisionPref.get())
                        analytics.setUserProperty("occupation", athleteManager.athleteProfessionPref.get())
                        analytics.setUserProperty("affiliate", athleteManager.athleteAffiliatePref.get())
                        analytics.setUserProperty("region", athleteManager.athleteRegionPref.get())
                        val configurationCompat = resources.configuration
                        val locale: Locale = localeCompat(configurationCompat)
                        // These are three-letter ISO codes; for example a Locale of language en
                        // and country US gives "eng" and "USA".
                        analytics.setUserProperty("language_code", locale.isO3Language)
                        analytics.setUserProperty("country_code", locale.isO3Country)
                        // Only OpenDashboardState yields a value, "Open " followed by
                        // currentCompetitionYear; for any other state the result is null and
                        // open_registered is left unchanged.
                        val competitionRegisteredProperty = when (
                            val currentState = model.dashboardState
                        ) {
                            is DashboardState.OpenDashboardState -> {
                                "Open ${currentState.currentCompetitionYear}"
                            }
                            else -> {
                                null
                            }
                        }
                        competitionRegisteredProperty?.also {
                            analytics.setUserProperty("open_registered", it)
                        }
                    }
                    is FollowedAthleteUpdateSuccess -> {
                        // The new card and the model's inProgress flag are passed on, so the slot
                        // can show the card while its loading indicator is still on.
                        adapter?.updateFollowedAthlete(
                            item = model.card,
                            isLoading = model.inProgress,
                        )
                    }
                    is FollowedAthleteUpdateFailure -> {
                        // A failed update puts an UpdateStatusItem in the followed-athlete slot,
                        // which the update-success branch below treats as always needing a retry.
                        adapter?.updateFollowedAthlete(
                            item = UpdateStatusItem(),
                            isLoading = false
                        )
                    }
                    is FollowedAthleteUpdateProgress -> {
                        // Progress clears the slot's item and shows only the loading state.
                        adapter?.updateFollowedAthlete(
                            item = null,
                            isLoading = true
                        )
                    }
                    is UnfollowAthleteSuccess -> {

                        val updatedCard = model.card
                        // If the adapter is gone or holds no FollowedAthleteItem, the lambda
                        // returns and this model is dropped; for example, with items header,
                        // FollowedAthleteItem, other, the index found is 1 and only that position
                        // is replaced.
                        val adapterItems = adapter?.items ?: return@observe
                        val itemIndex = adapterItems.filterIsInstance<FollowedAthleteItem>()
                            .firstOrNull()
                            ?.let { adapterItems.indexOf(it) }
                            ?.takeIf { it != -1 }
                            ?: return@observe

                        adapter?.updateItemAt(
                            position = itemIndex,
                            updatedItem = updatedCard
                        )
                    }
                    is UpdateFollowedAthleteSuccess -> {
                        // on update success - only update if we need to
                        adapter?.also {
                            // Decision per slot type: UpdateStatusItem always refreshes,
                            // PlaceholderItem refreshes only when the id is non-empty, and
                            // FollowedAthleteItem refreshes only when the shown athlete id
                            // differs, for example shown "A" and new "B" refreshes while "A" and
                            // "A" does not.
                            val updatedFollowedAthleteId: String = model.followedAthleteId
                            // This takes the first item of any of the three followed-athlete item
                            // types; if none is present, it counts as no update.
                            val followedAthleteItem = adapter?.items?.firstOrNull {
                                it is UpdateStatusItem || it is PlaceholderItem || it is FollowedAthleteItem
                            }
                            val shouldUpdate: Boolean =  when {
                                followedAthleteItem is UpdateStatusItem -> {
                                    true
                                }
                                followedAthleteItem is PlaceholderItem -> {
                                    updatedFollowedAthleteId.isNotEmpty()
                                }
                                followedAthleteItem is FollowedAthleteItem -> {
                                    followedAthleteItem.card.leaderboardCard.athleteId != updatedFollowedAthleteId
                                }
                                else -> {
                                    false
                                }
                            }
                            if (shouldUpdate) {
                                // update the followed athlete
                                viewModel.events.accept(DashboardEvent.UpdateFollowedAthlete())
                            }
                        }
                    }
                    is DashboardFailure -> {
                        // The spinner is stopped directly rather than through showLoading(false),
                        // which would call showError(false) and remove the overlay; the ghost view
                        // stays in place.
                        binding?.swipeRefresh?.isRefreshing = false
                        showError(true)
                        // The error is logged with its localized message.
                        Timber.e(model.error, model.error.localizedMessage)
                    }
                    is DashboardProgress -> showLoading(true)
                }
            }
        }
    }
}
