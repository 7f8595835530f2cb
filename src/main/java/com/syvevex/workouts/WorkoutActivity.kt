/*
 * Shows one workout, chosen by the workoutId query parameter of the launching intent's data URI,
 * and sends user actions to WorkoutViewModel as WorkoutEvent values on its events subject. Replies
 * come back as WorkoutModel values through workoutLiveData, and onWorkoutModel routes them to
 * handlers that fill the toolbar, spinners, tabs, movement-standard pager, summary and
 * submit-score area. injectDependencies must run before onCreate, because it gives the view model
 * its repository, and listen is called before the first LoadWorkout event. Division and
 * workout-type choices live in two string fields that are saved in the instance bundle and
 * reapplied when the workout arrives. The embedded YouTube player loads the video once both the
 * player and the video id exist, in whichever order they arrive.
 */
package com.syvevex.workouts

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ArrayAdapter

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.syvevex.common.date.DateProvider
import com.syvevex.core.BaseActivity
import com.syvevex.core.CrossfitRouter
import com.syvevex.core.ErrorMessageFormatter
import com.syvevex.data.session.SessionManager
import com.syvevex.entities.extensions.toVisibility
import com.syvevex.entities.responses.Workout
import com.syvevex.games.android.R
import com.syvevex.workouts.databinding.ActivityWorkoutBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.jakewharton.rxbinding3.material.selections
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.itemSelections
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Also acts as the listener for the YouTube fragment it initializes in onCreate, so the two
 * callbacks at the end decide whether the video plays inline or through a fallback button.
 */
class WorkoutActivity : BaseActivity(), YouTubePlayer.OnInitializedListener {

    @Inject
    lateinit var router: CrossfitRouter

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var adapter: WorkoutAdapter

    @Inject
    lateinit var dateProvider: DateProvider

    @Inject
    lateinit var component: SessionManager

    /**
     * Sent with both analytics events logged here; null is sent as an empty map.
     */
    var analyticsParams: Map<String, String>? = null

    /**
     * Read by both onWorkoutSuccess and onInitializationSuccess, so the video loads whichever of
     * the two runs second.
     */
    var youtubeVideoId: String? = null

    /**
     * Stays null until onInitializationSuccess, so onWorkoutSuccess skips loadVideo before then.
     */
    var youTubePlayer: YouTubePlayer? = null

    /**
     * An empty value means no choice has been made yet, which makes onWorkoutSuccess fall back to
     * the "Men (18-34)" entry.
     */
    var savedDivision = ""

    var savedWorkoutType = ""

    /**
     * Dismissed and cleared in onDestroy so the dialog does not stay attached to a destroyed
     * activity.
     */
    var workoutDialog: WorkoutDialogFragment? = null

    val viewModel: WorkoutViewModel by viewModels()

    /**
     * Null until onCreate sets it, and each handler uses ?.let, so a model that arrives without a
     * binding changes nothing.
     */
    var viewBinding: ActivityWorkoutBinding? = null

    /**
     * Builds the workout component from the core component and injects the fields above. The view
     * model's repository is also set here, so this must happen before any event reaches the view
     * model.
     */
    override fun injectDependencies() {
        val workoutComponent = DaggerWorkoutComponent.builder()
                .coreComponent(coreComponent())
                .build()
        workoutComponent.inject(this)
        viewModel.repository = workoutComponent.repository()
    }

    /**
     * Throws if the intent has no data URI. Callers apply !! to the result, so a missing query
     * parameter also throws.
     */
    fun getWorkoutId(): String? {
        return intent.data!!.getQueryParameter("workoutId")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWorkoutBinding.inflate(layoutInflater)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(binding.containerWorkoutDetails) {
            // A horizontal layout combined with PagerSnapHelper makes the list act as a pager that
            // settles on one movement per page.
            val layoutManager = LinearLayoutManager(this@WorkoutActivity, RecyclerView.HORIZONTAL, false)
            rvWorkoutDetails.layoutManager = layoutManager
            rvWorkoutDetails.setItemViewCacheSize(1)
            PagerSnapHelper().attachToRecyclerView(rvWorkoutDetails)
            rvWorkoutDetails.adapter = adapter

            // The first drag through the movement standards is reported once
            rvWorkoutDetails.scrollStateChanges()
                    .filter { it == RecyclerView.SCROLL_STATE_DRAGGING }
                    .take(1)
                    .subscribe({
                        ErrorMessageFormatter.logEvent(
                                ErrorMessageFormatter.firebaseAnalytics(this@WorkoutActivity),
                                "workout_movement_standards",
                                analyticsParams ?: emptyMap()
                        )
                    }, Timber::e)

            // When the pager settles, select the movement that is fully visible
            rvWorkoutDetails.scrollStateChanges()
                    .subscribe({ state ->
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            // This returns -1 when no item is fully visible, so the range check
                            // drops that case. For example, with three items a page settled at
                            // index 2 sends MovementSelection(id, 2).
                            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if (position >= 0 && position < adapter.itemCount) {
                                viewModel.events.onNext(WorkoutEvent.MovementSelection(getWorkoutId()!!, position))
                            }
                        }
                    }, Timber::e)
        }

        // as? gives null when the tagged fragment is missing or of another type, and then no
        // player is initialized.
        val youTubeFragment = supportFragmentManager
                .findFragmentByTag(getString(R.string.tag_workout_youtube_fragment)) as? YouTubePlayerSupportFragment
        youTubeFragment?.initialize("empty", this)

        viewBinding = binding
        setContentView(binding.root)

        // Restores only when both keys are present. Otherwise the fields keep their empty
        // defaults.
        if (savedInstanceState != null &&
                savedInstanceState.getString(STATE_DIVISION) != null &&
                savedInstanceState.getString(STATE_WORKOUT) != null) {
            savedDivision = savedInstanceState.getString(STATE_DIVISION).orEmpty()
            savedWorkoutType = savedInstanceState.getString(STATE_WORKOUT).orEmpty()
        }

        // The view model must be listening before the LoadWorkout event below is pushed.
        viewModel.listen()

        viewModel.events.onNext(WorkoutEvent.LoadWorkout(getWorkoutId()!!))

        // The observer follows the activity lifecycle, and null models are skipped.
        viewModel.workoutLiveData.observe(this, Observer<WorkoutModel> { workoutModel ->
            if (workoutModel != null) {
                onWorkoutModel(workoutModel)
            }
        })
    }

    /**
     * Dispatches each model type to its handler. WorkoutProgress is ignored.
     */
    private fun onWorkoutModel(workoutModel: WorkoutModel) {
        Timber.d("--> onWorkoutModel: ${workoutModel.javaClass.simpleName} -- $workoutModel")

        when (workoutModel) {
            is WorkoutModel.WorkoutSuccess -> onWorkoutSuccess(workoutModel.workout)
            is WorkoutModel.MovementSuccess -> onMovementSuccess(workoutModel)
            is WorkoutModel.WorkoutAdapterItems -> onWorkoutAdapterItems(workoutModel)
            is WorkoutModel.WorkoutFailure -> onWorkoutFailure(workoutModel.failure)
            is WorkoutModel.WorkoutSummary -> onWorkoutSummary(workoutModel.summary)
            is WorkoutModel.WorkoutProgress -> { /* no-op */ }
        }
    }

    /**
     * Empty strings are saved too, and onCreate then restores them as empty, which again means no
     * choice was made.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(STATE_DIVISION, savedDivision)
        outState.putString(STATE_WORKOUT, savedWorkoutType)
    }

    //region Lifecycle
    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        workoutDialog?.dismiss()
        workoutDialog = null
        super.onDestroy()
    }
    //endregion

    private fun onWorkoutSuccess(workout: Workout) {
        // Applies a newly loaded workout to every view. The video id is kept so
        // onInitializationSuccess can load it if the player is not ready yet.
        youtubeVideoId = workout.youtubeVideoId

        viewBinding?.let { binding ->
            with(binding.containerWorkoutDetails) {
                binding.toolbar.title = workout.label
                binding.nestedScrollView.scrollTo(0, 0)

                sponsorLogo.setColorFilter(Color.BLACK)

                // Uses the first sponsor logo's URL, or null when the list is missing or empty.
                picasso.load(workout.imageSponsorLogo.orEmpty().firstOrNull()?.url)
                        .into(sponsorLogo, null)

                // Loads here only when the player already exists.
                if (!youtubeVideoId.isNullOrBlank()) {
                    youTubePlayer?.loadVideo(youtubeVideoId)
                }

                val divisionAdapter = ArrayAdapter(this@WorkoutActivity, R.layout.item_spinner, workout.divisions())
                divisionAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                divisionSpinner.adapter = divisionAdapter

                val workoutTypeAdapter = ArrayAdapter(this@WorkoutActivity, R.layout.item_spinner, workout.workoutTypeDisplays())
                workoutTypeAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
                workoutTypeSpinner.adapter = workoutTypeAdapter

                // skipInitialValue drops the value emitted on subscription, and the filter drops
                // -1, the position reported when nothing is selected.
                val divisionItemSelections = divisionSpinner.itemSelections()
                        .skipInitialValue()
                        .filter { it >= 0 }
                        .map { divisionAdapter.getItem(it) }

                val workoutTypeItemSelections = workoutTypeSpinner.itemSelections()
                        .skipInitialValue()
                        .filter { it >= 0 }
                        .map { workoutTypeAdapter.getItem(it) }

                // combineLatest emits only after both spinners have emitted once, then on every
                // later change of either. Each emission carries the current tab position, and
                // doOnNext records the choices for onSaveInstanceState.
                Observable.combineLatest(
                        divisionItemSelections,
                        workoutTypeItemSelections,
                        BiFunction { division: String?, workoutType: String? -> division to workoutType }
                )
                        .map { (division, workoutType) ->
                            WorkoutEvent.FilterSelection(workout, division, workoutType, tabLayout.selectedTabPosition)
                        }
                        .doOnNext { selection ->
                            savedDivision = selection.division.orEmpty()
                            savedWorkoutType = selection.workoutType.orEmpty()
                        }
                        .subscribe({ selection ->
                            viewModel.events.onNext(selection)
                        }, Timber::e)

                // With no saved choice, only the division spinner is set. With a saved choice both
                // spinners are set, and a label not in the list gives index 0. For example, a
                // saved division missing from this workout's divisions selects the first entry.
                if (savedDivision.isEmpty()) {
                    divisionSpinner.setSelection((0 until divisionAdapter.count).firstOrNull {
                        divisionAdapter.getItem(it) == "Men (18-34)"
                    } ?: 0)
                } else {
                    divisionSpinner.setSelection((0 until divisionAdapter.count).firstOrNull {
                        divisionAdapter.getItem(it) == savedDivision
                    } ?: 0)

                    workoutTypeSpinner.setSelection((0 until workoutTypeSpinner.count).firstOrNull {
                        workoutTypeAdapter.getItem(it) == savedWorkoutType
                    } ?: 0)
                }

                // Posting runs the block on a later turn of the main looper, after the current
                // model has been handled.
                Handler().post {
                    hideViewsForWorkout(workout)
                }

                val workoutDate = workout.formattedDate()
                val now = dateProvider.now

                binding.containerWorkoutSubmitScore.submitText.text = getString(R.string.workout_submit_by, workoutDate)

                // When this preference flag is true, the submit area is always shown.
                val scoreSubmissionToggle = getSharedPreferences("crossfit", Context.MODE_PRIVATE)
                        .getBoolean("score_submission_toggle", false)

                if (scoreSubmissionToggle) {
                    binding.submitContainer.visibility = View.VISIBLE
                } else {
                    // Otherwise the submit area is shown only when the workout has a formatted
                    // date and the current epoch second lies in workoutRange. For example, with
                    // range 1000..2000, a time of 1500 shows it and 2500 hides it.
                    val showSubmitScoreOption = workoutDate != null && now.toEpochSecond() in workout.workoutRange
                    binding.submitContainer.visibility = showSubmitScoreOption.toVisibility()
                }

                if (workout.movementStandardImages.isNotEmpty()) {
                    viewModel.events.onNext(WorkoutEvent.MovementSelection(getWorkoutId()!!, 0))
                }

                // throttleFirst ignores further taps for 300 ms after the first, so one burst of
                // taps routes only once.
                binding.containerWorkoutSubmitScore.submitBtn.clicks()
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe({
                            router.pop(this@WorkoutActivity)
                            router.showSubmitScore(workout)
                        }, Timber::e)

                // Also deferred, so the tab listener is attached after the visibility update
                // posted above.
                Handler().post {
                    configureTabLayout(divisionAdapter, workoutTypeAdapter, workout)
                }
            }
        }
    }

    /**
     * Shows the 1-based step against the adapter size. For example, index 0 with four items gives
     * step 1 of 4 in the format string.
     */
    private fun onMovementSuccess(model: WorkoutModel.MovementSuccess) {
        viewBinding?.containerWorkoutDetails?.let { details ->
            details.movementTitle.text = getString(R.string.movement_standard_step, model.index + 1, adapter.itemCount)
            details.movementDescription.text = model.label
        }
    }

    private fun onWorkoutAdapterItems(model: WorkoutModel.WorkoutAdapterItems) {
        // Replaces the pager's items before the indicator and visibility are updated from the new
        // count.
        adapter.updateItems(model.workoutAdapterData)

        viewBinding?.containerWorkoutDetails?.let { details ->
            (0 until adapter.itemCount).forEach { _ ->
                details.pageIndicator.d()
            }

            // The movement-standard views appear only when the first tab is selected and exactly
            // two tabs exist. In that case movement 0 is reselected and the indicator is attached
            // to the pager. In every other case the views are hidden.
            if (details.tabLayout.selectedTabPosition == 0 && details.tabLayout.tabCount == 2) {
                viewModel.events.onNext(WorkoutEvent.MovementSelection(getWorkoutId()!!, 0))
                details.pageIndicator.visibility = View.VISIBLE
                details.movementTitle.visibility = View.VISIBLE
                details.movementDescription.visibility = View.VISIBLE
                details.pageIndicator.attachTo(details.rvWorkoutDetails)
                return
            }

            details.pageIndicator.visibility = View.GONE
            details.movementTitle.visibility = View.GONE
            details.movementDescription.visibility = View.GONE
        }
    }

    private fun onWorkoutFailure(failure: Throwable) {
        Timber.d(failure, failure.message)
        viewBinding?.let { binding ->
            Snackbar.make(binding.toolbar, ErrorMessageFormatter.errorMessage(failure, this), Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    private fun onWorkoutSummary(summary: String) {
        viewBinding?.containerWorkoutDetails?.summary?.let { summaryView ->
            summaryView.text = Html.fromHtml(summary).trim()
        }
    }

    private fun hideViewsForWorkout(workout: Workout) {
        viewBinding?.containerWorkoutDetails?.let { details ->
            details.youtubeFragment.visibility = (!workout.youtubeVideoId.isNullOrBlank()).toVisibility()
            details.tabLayout.visibility = workout.movementStandardImages.isNotEmpty().toVisibility()
        }
    }

    /**
     * Each tab change resends the filter with the items currently selected in both spinners and
     * the new tab position.
     */
    private fun configureTabLayout(divisionAdapter: ArrayAdapter<String>,
                                   workoutTypeAdapter: ArrayAdapter<String>,
                                   workout: Workout) {
        viewBinding?.containerWorkoutDetails?.let { details ->
            details.tabLayout.selections()
                    .subscribe({ tab ->
                        viewModel.events.onNext(WorkoutEvent.FilterSelection(
                                workout,
                                divisionAdapter.getItem(details.divisionSpinner.selectedItemPosition),
                                workoutTypeAdapter.getItem(details.workoutTypeSpinner.selectedItemPosition),
                                tab.position
                        ))
                    }, Timber::e)
        }
    }

    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        youTubePlayer = player

        if (player != null) {
            // A restored player keeps its own state, so a video is loaded only for a fresh player
            // and only when the id is already known.
            if (!youtubeVideoId.orEmpty().isBlank() && !wasRestored) {
                player.loadVideo(youtubeVideoId)
            }
        }

        // Logs an analytics event only when the player enters fullscreen, not when it leaves.
        player?.setOnFullscreenListener { isFullscreen ->
            if (isFullscreen) {
                ErrorMessageFormatter.logEvent(
                        ErrorMessageFormatter.firebaseAnalytics(this),
                        "workout_video_expanded",
                        analyticsParams ?: emptyMap()
                )
            }
        }
    }

    /**
     * Logs the failure and shows a play button instead of the inline player. Tapping the button
     * calls router.pop, then opens the video's watch URL through the router.
     */
    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        Timber.e(YouTubeInitializationException(result))

        viewBinding?.containerWorkoutDetails?.let { details ->
            details.youtubeFrame.visibility = View.VISIBLE
            details.youtubePlayBtn.visibility = View.VISIBLE

            details.youtubePlayBtn.setOnClickListener {
                router.apply {
                    pop(this@WorkoutActivity)
                    showYoutubeVideo("https://www.youtube.com/watch?v=${youtubeVideoId}")
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by onSaveInstanceState and onCreate, so the two must stay in step.
         */
        private const val STATE_DIVISION = "state_division"
        private const val STATE_WORKOUT = "state_workout"
    }
}
