/*
 * Draws the inside of one workout card as a full-size column with two children: a picture box of
 * fixed height, then a column holding the workout label. The picture box shows a grey background,
 * the first media-preview image when it has a URL, and a bottom-aligned gradient fading to
 * half-transparent black. For virtual competitions it also shows a WorkoutDateSection at the
 * bottom start, fed by the captured state. Every layout node follows one pattern: the measure
 * policy and locals are read, startReusableNode opens the node, Updater writes the policy, locals,
 * key hash and modifier, and a later composer.end(true) closes it, so nodes and replace groups
 * must stay strictly nested.
 */
package com.syvevex.games.android.ui.games.workouts

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.transition.`Transition$1`
import coil.compose.AsyncImageKt
import coil.size.Dimension
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutAsset
import korlibs.memory.BitsKt
import okhttp3.Handshake
import org.slf4j.MDC

internal class GamesWorkoutsContentCardLambda(
    private val `$workout`: CompetitionWorkout,
    private val `$colors`: Colors,
    private val `$isVirtualCompetition`: Boolean,
    private val `$state`: Dimension,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, i: Int) {
        // The low two bits of i carry the caller's change state, and a value of 2 on a skipping
        // composer lets the previous output stand. For example, i = 6 gives 6 and 3 = 2 and skips,
        // while i = 7 gives 3 and draws again.
        if (i and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxSize = SizeKt.FillWholeMaxSize
            val colors = `$colors`
            val black = colors.black
            val top = Arrangement.Top
            val start = Alignment.Start
            // The outer column stacks its children from the top, aligned to the start edge, and it
            // is closed by the very last end(true) in this method.
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
            val nodeFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            // On first composition a new node is created; on recomposition the existing node is
            // reused, and the setters below push only values that differ.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setCompositionLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.init_impl(composer, columnKeyHash, setKeyHash)
            val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, applyOnDeactivated)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)
            // The card picture height comes from the height_workouts_card_pic dimension resource
            // and is reused for the box, the image and the gradient, so all three match.
            val pictureHeight = MDC.dimensionResource(R.dimen.height_workouts_card_pic, composer)
            val workout = `$workout`
            val mediaPreview = workout.media_preview
            // url is null when media_preview is null or empty, or when its first entry is null or
            // has no url; then only the grey background and the gradient show.
            val url: String? = if (mediaPreview != null) {
                (mediaPreview.firstOrNull() as CompetitionWorkoutAsset?)?.url
            } else {
                null
            }
            val companion = Modifier

            // Picture area: grey background, optional image, dark gradient at the bottom
            val pictureModifier = ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion,
                    pictureHeight), 1.0f),
                    Handshake.Companion.colorResource(R.color.grey_1, composer),
                    ColorKt.RectangleShape)
            val topStart = Alignment.TopStart
            val pictureBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
            val pictureBoxKeyHash = composer.compositeKeyHashCode.hashCode()
            val pictureBoxLocals = composer.currentCompositionLocalScope()
            val pictureBoxModifier = AbsoluteAlignment.materializeModifier(composer, pictureModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, pictureBoxPolicy, setMeasurePolicy)
            Updater.set_impl(composer, pictureBoxLocals, setCompositionLocals)
            Updater.init_impl(composer, pictureBoxKeyHash, setKeyHash)
            Updater.reconcile_impl(composer, applyOnDeactivated)
            Updater.set_impl(composer, pictureBoxModifier, setModifier)
            // Wrapping the optional image in its own replace group keeps the slot layout stable
            // when url switches between null and a value.
            composer.startReplaceGroup(-129006851)
            if (url != null) {
                // The image is cropped to fill the box height and has no content description.
                ImageKt.Image(AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(url, composer, 0), null,
                        SizeKt.height_3ABfNKs(companion, pictureHeight), null, ContentScale.Crop, 0.0f,
                        null, composer, 24624, 104)
            }
            composer.end(false)
            val gradientSize = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), pictureHeight)
            // Copies of colors.black with alpha 0 and 0.5 give a gradient from clear at the top to
            // half-opaque black at the bottom, darkening the lower part of the picture.
            val transparentBlack = Color.`copy_wmQWz5c$default`(0.0f, black)
            val halfBlack = Color.`copy_wmQWz5c$default`(0.5f, black)
            val gradientColors = arrayOf(Color(transparentBlack.toULong()), Color(halfBlack.toULong()))
            val gradientModifier = ImageKt.`background$default`(gradientSize,
                    `Transition$1`.`verticalGradient_8A_3gB4$default`(listOf(*gradientColors), 0.0f, 0.0f, 14))
            val bottomCenter = Alignment.BottomCenter
            val boxScope = BoxScopeInstance
            // The gradient box has the same height and width as the picture, so aligning it
            // BottomCenter lays it over the whole picture area.
            BoxKt.Box(with(boxScope) { gradientModifier.align(bottomCenter) }, composer, 0)
            composer.startReplaceGroup(-128965677)
            // This replace group is closed right after the if in both branches, so the date box
            // only adds or removes nodes inside that group.
            if (`$isVirtualCompetition`) {
                val dateModifier = with(boxScope) { companion.align(Alignment.BottomStart) }
                val dateBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                val dateBoxKeyHash = composer.compositeKeyHashCode.hashCode()
                val dateBoxLocals = composer.currentCompositionLocalScope()
                val dateBoxModifier = AbsoluteAlignment.materializeModifier(composer, dateModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, dateBoxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, dateBoxLocals, setCompositionLocals)
                Updater.init_impl(composer, dateBoxKeyHash, setKeyHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, dateBoxModifier, setModifier)
                // WorkoutDateSection gets the card's state value; because it is added after the
                // gradient inside the same box, it is drawn on top of it.
                WorkoutDateSection(`$state`, composer, 0)
                composer.end(true)
            }
            // Closes the virtual-competition replace group; the following end(true) closes the
            // picture box node.
            composer.end(false)
            composer.end(true)

            // Upper-cased workout label, vertically centred
            val labelColumnSize = OffsetKt.`padding_VpY3zN4$default`(fillMaxSize, 16f, 0.0f, 2)
            // Arrangement.Center centres the label vertically inside the column.
            val labelColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, start, composer, 54)
            val labelColumnKeyHash = composer.compositeKeyHashCode.hashCode()
            val labelColumnLocals = composer.currentCompositionLocalScope()
            val labelColumnModifier = AbsoluteAlignment.materializeModifier(composer, labelColumnSize)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, labelColumnPolicy, setMeasurePolicy)
            Updater.set_impl(composer, labelColumnLocals, setCompositionLocals)
            Updater.init_impl(composer, labelColumnKeyHash, setKeyHash)
            Updater.reconcile_impl(composer, applyOnDeactivated)
            Updater.set_impl(composer, labelColumnModifier, setModifier)
            val label = workout.label
            // A null label shows as empty text; for example, "Event 1" is drawn as "EVENT 1".
            val upperLabel = (label ?: "").uppercase()
            val primaryCrossFitBlack = colors.primaryCrossFitBlack
            // The label uses the Header.L style, coloured with the primary black from colors, and
            // is drawn by CFText.
            BitsKt.CFText_dtnedNo(upperLabel, Typography.Header.L.Companion.auto_8_81llA(primaryCrossFitBlack), companion, null,
                    null, true, 0, null, 0, false, composer, 805503360, 472)
            // The first end closes the label column and the second closes the outer column.
            composer.end(true)
            composer.end(true)
        }
    }
}
