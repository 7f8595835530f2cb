/*
 * Shows the user's profile and switches the screen among loading, logged-in, logged-out and
 * failure layouts. onCreateView inflates the binding, wires the toolbar menu and pull-to-refresh,
 * and subscribes the view model's event subject through ProfileLoadCondition and ProfileMapper
 * into the profileModels LiveData, then pushes the first load event. onViewCreated observes that
 * LiveData and redraws the header, tabs and pager for each model. The binding and both stored
 * subscriptions exist only between onCreateView and onDestroyView, so the view code reaches the
 * binding through null checks.
 */
package com.syvevex.home.profile

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import c.k.a.c.a

import com.syvevex.games.android.R
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso

import core.app.common.AppRouter
import core.app.common.format
import core.app.common.image.CircleTransform
import core.app.common.log
import core.app.common.tracker
import core.app.data.manager.ClbManager
import core.app.data.manager.SessionManager
import core.app.home.BaseFragment
import core.app.home.databinding.FragmentProfileBinding
import core.app.home.profile.ErrorLogger
import core.app.home.profile.ProfileInteractor
import core.app.home.profile.ProfileLoadCondition
import core.app.home.profile.ProfileMapper
import core.app.home.profile.ProfilePagerAdapter
import core.app.home.profile.ProfileTabsAction
import core.app.home.profile.TabTouchBlocker

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import timber.log.Timber

class ProfileFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Copies the router, Picasso and both managers out of the fragment component, and gives the
     * view model a new ProfileInteractor built from the user and wod services.
     */
    override fun inject() {
        fragmentComponent().also { component ->
            router = component.appRouter
            picasso = component.picasso
            sessionManager = component.sessionManager
            clbManager = component.clbManager

            viewModel.profileInteractor = ProfileInteractor(component.userService, component.wodService)
        }
    }

    /**
     * Page-change subscription made when a logged-in model is shown; disposed in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Subscription that feeds the view model's events into profileModels; made in onCreateView.
     */
    private var eventsDisposable: Disposable? = null
    /**
     * Tab text colours saved before the logged-out state greys the tabs, so a later logged-in
     * model can restore them; null until the first logged-out model.
     */
    private var defaultTabTextColors: ColorStateList? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentProfileBinding? = null
    /**
     * Scoped to this fragment, so the subject and LiveData outlive the view and survive its
     * recreation.
     */
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * These fields are assigned by hand in inject() from the fragment component.
     */
    @Inject
    lateinit var router: AppRouter
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var clbManager: ClbManager

    // Fades out and removes the placeholder layout once content is shown
    private fun updateProfileGhost(hide: Boolean) {
        // Acts only when hide is false; the progress state passes true, so the placeholder stays
        // on screen while loading.
        if (binding != null && !hide) {
            with (binding!!.containerProfileGhost.root) {
                // Once removed, the placeholder has no parent, so later calls return here and
                // start no second transition.
                if (parent == null) return
                val parent = (parent as ViewGroup)
                // The delayed transition has to begin before removeView so that the removal is
                // animated as a fade of this view.
                TransitionManager.beginDelayedTransition(parent, TransitionSet().addTransition(Fade().addTarget(this)))
                (parent as ViewGroup).apply { removeView(this@with) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the root is returned and the framework attaches it.
        val binding = FragmentProfileBinding.inflate(inflater, container, false)
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            toolbar.inflateMenu(R.menu.menu_profile)
            toolbar.setOnMenuItemClickListener(this@ProfileFragment)
            // Each item from a.S(swipeRefresh) pushes LoadProfileEvent(true) into the view model's
            // events; errors are logged.
            a.S(swipeRefresh).subscribe({ viewModel.events.onNext(ProfileEvent.LoadProfileEvent(true)) }, Timber::e)
        }
        this.binding = binding

        // ProfileLoadCondition runs as a side effect on each event, and switchMap drops the
        // previous event's inner stream when a new event arrives, so only the latest load reaches
        // profileModels, on the main thread.
        viewModel.apply {
            // A new subscription is made on every onCreateView; it is disposed in onDestroyView.
            eventsDisposable = events.doOnNext(ProfileLoadCondition)
                .switchMap(ProfileMapper(viewModel))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileViewModelObserveEvents3(profileModels), ProfileViewModelObserveEvents4)
        }
        // Sent after subscribing because a PublishSubject drops items sent while it has no
        // subscriber; this starts the first load.
        viewModel.events.onNext(ProfileEvent.LoadProfileEvent(true))

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no views past the view's lifetime.
        this.binding = null

        // dispose the page change subscription
        disposable?.dispose()
        eventsDisposable?.dispose()

        super.onDestroyView()
    }

    override fun getMenuItemId(): Int = R.id.action_profile
    override fun onTabReselected() {}

    /**
     * Only the settings item is acted on; every click returns true as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> {
                tracker().log("settings_navigation", mapOf("screen" to "Profile"))

                // Navigation is wrapped in prepareNavigation and finishNavigation; the
                // account-path intent starts through the router's activity context, and nothing
                // starts when that context is null.
                router.prepareNavigation(requireActivity())
                router.buildIntent(
                    listOf(router.appContext.getString(R.string.path_account))
                ).apply {
                    router.activityContext?.startActivity(this)
                }
                router.finishNavigation()
            }

        }
        return true
    }

    companion object {
        const val initialTabIndex = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so updates stop with the view; null models are skipped and
        // each model type redraws its part of the screen.
        viewModel.profileModels.observe(viewLifecycleOwner) { model ->
            model?.let {
                Timber.d("--> model ${model.javaClass.simpleName}")

                when (it) {
                    is ProfileModel.ProfileProgress -> {
                        // hide = true leaves the placeholder in place while loading.
                        updateProfileGhost(hide = true)
                    }
                    is ProfileModel.ProfileIsLoggedIn -> {
                        binding?.apply {
                            swipeRefresh.isRefreshing = false

                            updateProfileGhost(hide = false)
                            profileViewPager.visibility = View.VISIBLE
                            emptyAthleteProfile.root.visibility = View.GONE
                            // Puts back colours saved by an earlier logged-out state; on a first
                            // logged-in model the field is null and the layout defaults stay.
                            defaultTabTextColors?.let { colors -> tabLayout.tabTextColors = colors }
                            tabLayout.setupWithViewPager(profileViewPager)
                            // Items from a.M(profileViewPager) go to ProfileTabsAction built with
                            // this model.
                            disposable = a.M(profileViewPager)
                                .subscribe(ProfileTabsAction(this@ProfileFragment, it), ErrorLogger)

                            val activity = requireActivity()
                            // Set after setupWithViewPager; the tabs still fill, since the
                            // TabLayout follows adapter changes on its pager. Pages come from the
                            // model's competitions and custom leaderboard.
                            profileViewPager.adapter = ProfilePagerAdapter(
                                activity,
                                router,
                                it.competitions,
                                it.customLeaderboard,
                                sessionManager,
                                clbManager
                            )
                            (tabLayout.getChildAt(0) as LinearLayout).apply {
                                // Child 0 of the TabLayout is its tab strip; clearing each tab's
                                // listener undoes the TabTouchBlocker set in the logged-out state,
                                // so taps select tabs again.
                                for (i in 0 until childCount) {
                                    getChildAt(i).setOnTouchListener(null)
                                }
                            }

                            athleteName.apply {
                                text = it.profileHeaderData.athleteName
                                isEnabled = true
                                // A missing font is logged and the name keeps its current
                                // typeface.
                                try {
                                    val typeFace = ResourcesCompat.getFont(requireActivity(), R.font.w4_ubuntu_bold)
                                    setTypeface(typeFace)
                                } catch (e: Resources.NotFoundException) {
                                    Timber.e(e)
                                }
                            }

                            picasso.apply {
                                // profilePicS3key is passed as is to Picasso's load; the image is
                                // cropped to fill the view and made round, with a placeholder
                                // while loading and the logo outline on error.
                                load(it.profileHeaderData.profilePicS3key)
                                    .fit()
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_placeholder)
                                    .error(R.drawable.ic_crossfit_logo_outline)
                                    .transform(CircleTransform())
                                    .into(profileAvatar)
                            }
                        }
                    }
                    is ProfileModel.ProfileIsLoggedOut -> {
                        binding?.apply {
                            swipeRefresh.isRefreshing = false

                            updateProfileGhost(hide = false)
                            athleteName.apply {
                                // A logged-out user sees a generic title, disabled and in the
                                // regular font.
                                text = getString(R.string.your_profile)
                                isEnabled = false
                                try {
                                    val typeFace = ResourcesCompat.getFont(requireContext(), R.font.w2_ubuntu_regular)
                                    setTypeface(typeFace)
                                } catch (e: Resources.NotFoundException) {
                                    Timber.e(e)
                                }
                            }

                            // No pager here; the empty-profile panel with the login and register
                            // buttons is shown instead.
                            profileViewPager.visibility = View.GONE
                            emptyAthleteProfile.root.visibility = View.VISIBLE
                            tabLayout.removeAllTabs()
                            // Tabs are rebuilt by hand from ProfileTab, and a span colours each
                            // title black_20 so it looks inactive.
                            ProfileTab.values().forEach { tab -> tabLayout.addTab(
                                tabLayout.newTab().setText(
                                    SpannableString(getString(tab.titleRes)).apply {
                                        setSpan(
                                            ForegroundColorSpan(
                                                ContextCompat.getColor(
                                                    requireContext(),
                                                    R.color.black_20
                                                )
                                            ), 0, length, 0
                                        )
                                    })
                            ) }
                            if (defaultTabTextColors == null) defaultTabTextColors = tabLayout.tabTextColors
                            val tabTextColor = ContextCompat.getColor(requireContext(), R.color.black_20)
                            // The same colour for normal and selected, so the selected tab looks
                            // no different.
                            tabLayout.setTabTextColors(tabTextColor, tabTextColor)

                            // Intercept touches on every tab view
                            (tabLayout.getChildAt(0) as LinearLayout).apply {
                                for (i in 0 until childCount) {
                                    getChildAt(i).setOnTouchListener(TabTouchBlocker)
                                }
                            }
                            // The ids 0 and 1 tell ProfileClickListener which of the two buttons
                            // was tapped.
                            emptyAthleteProfile.loginBtn.setOnClickListener(ProfileClickListener(0, this@ProfileFragment))
                            emptyAthleteProfile.registerBtn.setOnClickListener(ProfileClickListener(1, this@ProfileFragment))
                            picasso.apply {
                                // Resets the avatar to the placeholder, replacing any picture from
                                // an earlier logged-in state.
                                load(R.drawable.ic_placeholder)
                                    .fit()
                                    .centerCrop()
                                    .transform(CircleTransform())
                                    .error(R.drawable.ic_placeholder)
                                    .placeholder(R.drawable.ic_placeholder)
                                    .into(binding!!.profileAvatar)
                            }
                        }
                    }
                    is ProfileModel.ProfileFailure -> {
                        binding?.apply {
                            // Stops the refresh spinner so a failed pull does not spin on.
                            swipeRefresh?.isRefreshing = false
                        }

                        // Failure also removes the placeholder, so the screen leaves its loading
                        // look.
                        updateProfileGhost(hide = false)
                        Timber.e(it.error)
                        // The observer runs only while the view lifecycle is active, so
                        // requireView finds a view here.
                        Snackbar.make(
                            requireView(),
                            it.error.format(requireContext()),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
}
