/*
 * Builds the body of a ConstraintLayout for one workout item as a composable lambda. It creates
 * three references for header, description and player, then emits the header, a Box node hosting
 * the supplied player view, and the description. Outside orientation value 2 (landscape) all three
 * parts appear, and the player is z-indexed, constrained through a remembered block keyed on the
 * header reference, padded and offset. In landscape only the player box is emitted, and it fills
 * the available size. Each replace group that is started is closed by an end call in strict
 * nesting order, so adding or removing a branch means keeping those pairs balanced.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexElement
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.articles.BodyImageLambda
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Division
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Tier
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.data.models.Countdown
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData

import kotlin.jvm.internal.Lambda

import okio.Okio

import org.slf4j.MDC

/**
 * Holds everything one composition pass needs. orientationDelegate is snapshot state read at three
 * points in the body, so a new orientation value makes the body compose again with the other
 * layout.
 */
class GamesWorkoutItemContentConstraintLayout5(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val headerBottomPadding: Float,
    val workout: CompetitionWorkout,
    val selectedDivision: Division?,
    val selectedTier: Tier?,
    val countdown: Countdown?,
    val countdownLoaded: Boolean,
    val playerHeightInPx: Int,
    val selectedWorkoutItem: CompetitionWorkoutItem?,
    val leaderboard: Leaderboard?,
    val leaderboardLoading: Boolean,
    val leaderboardError: String?,
    val lbMetaData: LeaderboardMetaData,
    val lbSubtitle: String?,
    val onViewAllClicked: () -> Unit,
    val rankColumnHeader: String?,
    val workoutMetaData: List<String>,
    val orientationDelegate: ParcelableSnapshotMutableIntState,
    val playerView: (Composer, Int) -> Unit
) : Lambda<Unit>(2), (ComposerImpl, Int) -> Unit {

    /**
     * The outer replace group opened after the reset is closed only by the final end call. The Box
     * node opened by startReusableNode is closed by end(true).
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // When the low two bits of flags equal 2 and the composer may skip, the previous output is
        // kept and none of the steps below run, including the tracker write and the scope reset.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            contentTracker.value = Unit
            // The reset has to come before createRefs, so the references handed out below come
            // from a clean scope on each pass instead of adding to those from the last one.
            scope.reset()
            composer.startReplaceGroup(824257637)
            // The destructuring order fixes the roles: first the header, then the description,
            // then the player. Reordering it would swap which parts are tied to which reference.
            val (headerRef, descriptionRef, playerRef) = scope.createRefs()
            composer.startReplaceGroup(-2051619908)
            val modifier: Modifier
            // Value 2 picks the landscape branch. The same check guards the header and the
            // description below, so those two appear only when the player is constrained.
            if (orientationDelegate.intValue != 2) {
                // Outside landscape the player is layered above its siblings and constrained in the layout.
                val element = ZIndexElement(2.0f)
                composer.startReplaceGroup(5004770)
                // The constraint block is kept across passes and rebuilt only when headerRef
                // changed or nothing has been remembered yet, so an unchanged header reference
                // reuses the same block object.
                val refChanged = composer.changed(headerRef)
                var constrainBlock = composer.rememberedValue()
                if (refChanged || constrainBlock === Composer.Empty) {
                    constrainBlock = BodyImageLambda(headerRef, 5)
                    composer.updateRememberedValue(constrainBlock)
                }
                // The remembered value comes back untyped, so it is cast to a ConstrainScope
                // receiver block before constrainAs can take it.
                @Suppress("UNCHECKED_CAST")
                val constrain = constrainBlock as ConstrainScope.() -> Unit
                // Closes the group wrapped around the remember lookup, keeping that lookup in a
                // group of its own.
                composer.end(false)
                // Modifier order is z index 2, then the playerRef constraints, then 16dp start
                // padding, then a 50dp downward offset, which shifts where the player draws
                // without changing the space it takes in the layout.
                modifier = with(scope) { element.constrainAs(playerRef, constrain) }
                    .padding(start = 16.dp)
                    .offset(y = 50.dp)
            } else {
                // In landscape the player is tied to no reference and simply takes the layout's
                // full available size.
                modifier = Modifier.fillMaxSize()
            }
            // Ends the orientation group for both branches, which is why it sits after the
            // if-else.
            composer.end(false)
            // The workout header is hidden in landscape.
            composer.startReplaceGroup(-2051606422)
            if (orientationDelegate.intValue != 2) {
                // The header receives its reference, headerBottomPadding and the workout,
                // division, tier and countdown values exactly as they were captured.
                Okio.Header_AFY4PWA(
                    scope,
                    headerRef,
                    headerBottomPadding,
                    workout,
                    selectedDivision,
                    selectedTier,
                    countdown,
                    countdownLoaded,
                    composer,
                    8
                )
            }
            // Closed whether or not the header was emitted, so the group is present in both
            // orientations.
            composer.end(false)
            // Box node hosting the player view.
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            // The key hash, composition locals and materialized modifier are gathered before the
            // node starts, because they are applied to the node right after it is created or
            // reused.
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = composer.materializeModifier(modifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // A new node is made only while the composer is inserting. On later passes the
            // existing node is reused and only changed values are applied again.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // init_impl applies the key hash only when the node is first set up. The set_impl
            // calls apply their value again whenever it differs from the last one.
            Updater.init_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
            // The player view is composed between node start and end(true), which makes it the
            // Box's content rather than a sibling inside the ConstraintLayout.
            playerView.invoke(composer, 6)
            composer.end(true)
            composer.startReplaceGroup(-2051586833)
            if (orientationDelegate.intValue != 2) {
                // The base of 18 is used alone until playerHeightInPx is above zero. If the
                // dimension resolved to 200, topPadding would become 218.
                val basePadding = 18f
                composer.startReplaceGroup(-2051583160)
                // The description moves further down once the player has a height.
                val topPadding = if (playerHeightInPx > 0) {
                    basePadding + MDC.dimensionResource(R.dimen.offset_workout_item_video, composer)
                } else {
                    basePadding
                }
                composer.end(false)
                // The description receives its own reference, the header reference and the
                // computed topPadding, together with the selected item, workout, leaderboard and
                // metadata values.
                Okio.Description_qmNWa6M(
                    scope,
                    descriptionRef,
                    headerRef,
                    topPadding,
                    selectedWorkoutItem,
                    workout,
                    leaderboard,
                    leaderboardLoading,
                    leaderboardError,
                    lbMetaData,
                    lbSubtitle,
                    onViewAllClicked,
                    rankColumnHeader,
                    workoutMetaData,
                    composer,
                    8
                )
            }
            // Closes the description group in both orientations. The next call then closes the
            // outer group opened before createRefs.
            composer.end(false)
            composer.end(false)
        }
    }
}
