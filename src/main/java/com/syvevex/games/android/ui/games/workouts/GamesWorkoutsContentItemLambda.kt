/*
 * Renders one pager page of the workouts list as a fixed-size, clickable white card. Its content
 * is GamesWorkoutsContentCardLambda, built from that page's workout and state together with the
 * shared colours and the virtual-competition flag. The click handler is kept in the composer's
 * remembered slot and is rebuilt only when the callback or the workout changes.
 */
package com.syvevex.games.android.ui.games.workouts

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.pager.PagerScopeImpl
import androidx.compose.material.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.Modifier
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.force_update.ForceUpdateScreenLambda0
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithState
import okhttp3.Handshake

internal class GamesWorkoutsContentItemLambda(
    private val `$workouts`: List<CompetitionWorkoutWithState>,
    private val `$cardHeight`: Float,
    private val `$cardWidth`: Float,
    private val `$onWorkoutClicked`: Function1<CompetitionWorkout?, Unit>,
    private val `$colors`: Colors,
    private val `$isVirtualCompetition`: Boolean,
) : Function4<PagerScopeImpl, Int, ComposerImpl, Int, Unit> {
    override fun invoke(pagerScope: PagerScopeImpl, page: Int, composer: ComposerImpl, i2: Int) {
        val workouts = `$workouts`
        // Pages at or beyond the list size draw nothing; with 3 workouts, for example, page 3 is
        // left empty.
        if (page < workouts.size) {
            val workoutWithState = workouts[page]
            val workout = workoutWithState.workout
            val state = workoutWithState.state
            // Height and width come from the captured floats, so every page has the same card
            // size.
            val modifier = SizeKt.width_3ABfNKs(SizeKt.height_3ABfNKs(Modifier, `$cardHeight`),
                    `$cardWidth`)
            composer.startReplaceGroup(-1633490746)
            val onWorkoutClicked = `$onWorkoutClicked`
            // Plain or is used instead of ||, so both checks always run; each records its value in
            // the composer, and skipping one would shift the later slots.
            val invalid = composer.changed(onWorkoutClicked) or composer.changedInstance(workout)
            var rememberedClick = composer.rememberedValue()
            // Remember the click handler until the callback or the workout changes
            if (invalid || rememberedClick == Composer.Empty) {
                rememberedClick = ForceUpdateScreenLambda0(15, onWorkoutClicked, workout)
                composer.updateRememberedValue(rememberedClick)
            }
            val onClick = rememberedClick as Function0<*>
            composer.end(false)
            // The click modifier wraps the sized modifier, so the whole card area reacts to taps,
            // and the card colour is the white colour resource.
            CardKt.Card_F_jzlyU(ClickableKt.`clickable_oSLSa3U$default`(modifier, false, null, onClick, 15),
                    Handshake.Companion.colorResource(R.color.white, composer),
                    Thread_jvmKt.rememberComposableLambda(-1320294727,
                    GamesWorkoutsContentCardLambda(workout, `$colors`, `$isVirtualCompetition`, state), composer),
                    composer, 1572864, 58)
        }
    }
}
