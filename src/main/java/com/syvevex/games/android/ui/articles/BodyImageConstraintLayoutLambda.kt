/*
 * Supplies the content of a ConstraintLayout in one of two forms chosen by classId. For 0 it draws
 * a caption row: a title column on 90% of the width and a 16 dp share icon on the other 10%. For
 * any other value it draws an athlete card: a cropped image from the card URL, an optional
 * flag-and-label row, and a black name block. The secondary constructors fill the shared fields
 * and pick classId, and the untyped invoke casts them back before calling the matching overload.
 * Each overload resets the scope, creates refs and emits nodes in a fixed order, with constraint
 * lambdas kept in remembered slots.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImageKt
import coil.util._GifUtils
import coil.util._SvgUtils
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.FeaturedAthleteCard
import java.util.Locale
import korlibs.memory.BitsKt
import kotlin.jvm.internal.Lambda
import org.slf4j.helpers.Util

/**
 * Content of a ConstraintLayout: class id 0 draws the article body image caption row,
 * class id 1 draws the featured athlete card.
 */
class BodyImageConstraintLayoutLambda private constructor(
    val classId: Int,
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val title: String?,
    val colors: Colors,
    val caption: String?,
    val onShareImageClicked: Any?,
    val image: Any?,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * Caption-row form: sets classId to 0 and stores the share callback and image URL in
     * onShareImageClicked and image, which invoke later casts back to (String) -> Unit and String.
     */
    constructor(
        contentTracker: MutableState<Unit>,
        scope: ConstraintLayoutScope,
        onHelpersChanged: () -> Unit,
        title: String?,
        colors: Colors,
        caption: String?,
        onShareImageClicked: (String) -> Unit,
        image: String,
    ) : this(0, contentTracker, scope, onHelpersChanged, title, colors, caption, onShareImageClicked, image)

    /**
     * Athlete-card form: sets classId to 1 and stores the athlete in the onShareImageClicked slot
     * and the card in the image slot. Here caption comes before colors, unlike the primary
     * constructor's parameter order.
     */
    constructor(
        contentTracker: MutableState<Unit>,
        scope: ConstraintLayoutScope,
        onHelpersChanged: () -> Unit,
        title: String?,
        caption: String?,
        colors: Colors,
        card: FeaturedAthleteCard,
        athlete: CompetitionAthlete,
    ) : this(1, contentTracker, scope, onHelpersChanged, title, colors, caption, athlete, card)

    /**
     * Receives the composer and the changed flags untyped; changed must be a Number, and each cast
     * throws ClassCastException if the stored fields do not match the form that classId selects.
     */
    override fun invoke(composer: Any?, changed: Any?) {
        // Only 0 selects the caption row; every other classId, not just 1, takes the athlete-card
        // path.
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                invoke(
                    composer as ComposerImpl,
                    (changed as Number).toInt(),
                    image as String,
                    onShareImageClicked as (String) -> Unit,
                )
            }
            else -> {
                // The card form keeps the athlete in onShareImageClicked and the card in image, so
                // the casts here are swapped relative to the field names.
                invoke(
                    composer as ComposerImpl,
                    (changed as Number).toInt(),
                    onShareImageClicked as CompetitionAthlete,
                    image as FeaturedAthleteCard,
                )
            }
        }
    }

    /**
     * The two refs point at each other. The title column runs from the parent's start to the share
     * box's start, and the share box runs from the title's end to the parent's end. Both are
     * centered vertically.
     */
    fun invoke(composer: ComposerImpl, changed: Int, image: String, onShareImageClicked: (String) -> Unit) {
        // Runs the body unless the low two bits of changed are exactly 0b10 and the composer can
        // skip. For example, changed = 2 while skipping goes to skipToGroupEnd, while changed = 0
        // or 3 always runs the body.
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            contentTracker.value = Unit
            // Resetting before createRefs means the refs below are allocated from a fresh start on
            // every executed pass, so each pass hands out the same pair in the same order.
            scope.reset()
            // This outer replace group stays open across both child nodes and is closed by the
            // final composer.end(false) of the body.
            composer.startReplaceGroup(-1781746112)
            val (titleRef, shareRef) = scope.createRefs()

            // The title constraints are remembered in their own group and keyed only on shareRef,
            // the one outside value the lambda captures.
            composer.startReplaceGroup(5004770)
            val shareRefChanged = composer.changed(shareRef)
            var titleConstraints = composer.rememberedValue()
            // The lambda is rebuilt when shareRef differs from the last pass or when nothing has
            // been stored yet, which is Composer.Empty on the first composition.
            if (shareRefChanged || titleConstraints === Composer.Empty) {
                titleConstraints = { constrainScope: ConstrainScope ->
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.end.linkTo(shareRef.start)
                    constrainScope.centerVerticallyTo(constrainScope.parent)
                }
                // Storing the lambda lets later passes reuse the same instance, so constrainAs
                // receives an unchanged block while shareRef stays the same.
                composer.updateRememberedValue(titleConstraints)
            }
            composer.end(false)
            // fillMaxWidth(0.9f) gives the title column 90% of the parent width; the share box
            // below takes 0.1f, so the two account for the whole row.
            @Suppress("UNCHECKED_CAST")
            val titleModifier = SizeKt.fillMaxWidth(
                with(scope) { Modifier.constrainAs(titleRef, titleConstraints as (ConstrainScope) -> Unit) },
                0.9f,
            )

            // Title column node
            val titlePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            // Every node in this file is set up the same way: startReusableNode, then createNode
            // on first insertion or useNode on reuse, then measure policy, composition locals, key
            // hash, deactivation check and modifier. A matching composer.end(true) closes each
            // node.
            val titleKeyHash = composer.compositeKeyHashCode.hashCode()
            val titleLocals = composer.currentCompositionLocalScope()
            val titleMaterialized = AbsoluteAlignment.materializeModifier(composer, titleModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, titlePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, titleLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.init_impl(composer, titleKeyHash, setKeyHash)
            val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, deactivatedAssertion)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, titleMaterialized, setModifier)

            // The title is drawn in the LBold body style tinted colors.black; a null title is
            // passed straight to CFText.
            val titleStyle = Typography.Body.LBold.auto_8_81llA(colors.black)
            BitsKt.CFText_dtnedNo(title, titleStyle, null, null, null, false, 2, null, 0, false, composer, 1572864, 956)

            composer.startReplaceGroup(-534063094)
            // The caption sits in its own replace group so the slot layout stays balanced whether
            // or not caption is null. When it is null, no spacer or text is emitted and the column
            // holds only the title.
            if (caption != null) {
                // A 4 dp vertical gap separates title and caption; the caption uses the SBold body
                // style in grey7.
                _SvgUtils.VerticalSpacer__orJrPs(4f, null, composer, 6, 2)
                val captionStyle = Typography.Body.SBold.auto_8_81llA(colors.grey7)
                BitsKt.CFText_dtnedNo(caption, captionStyle, null, null, null, false, 0, null, 0, false, composer, 0, 1020)
            }
            composer.end(false)
            // end(true) closes the title column node, after the end(false) above closed the
            // caption group.
            composer.end(true)

            // Same remember pattern as the title constraints, but keyed on titleRef because this
            // lambda links its start to titleRef.end.
            composer.startReplaceGroup(5004770)
            val titleRefChanged = composer.changed(titleRef)
            var shareConstraints = composer.rememberedValue()
            // Margins are 8 dp from the title's end and 4 dp from the parent's end.
            if (titleRefChanged || shareConstraints === Composer.Empty) {
                shareConstraints = { constrainScope: ConstrainScope ->
                    constrainScope.start.linkTo(titleRef.end, margin = 8.dp)
                    constrainScope.end.linkTo(constrainScope.parent.end, margin = 4.dp)
                    constrainScope.centerVerticallyTo(constrainScope.parent)
                }
                composer.updateRememberedValue(shareConstraints)
            }
            composer.end(false)
            // The share box takes 10% of the width, and its Box measure policy centers the icon
            // inside it.
            @Suppress("UNCHECKED_CAST")
            val shareModifier = SizeKt.fillMaxWidth(
                with(scope) { Modifier.constrainAs(shareRef, shareConstraints as (ConstrainScope) -> Unit) },
                0.1f,
            )

            // Share button box node
            val sharePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val shareKeyHash = composer.compositeKeyHashCode.hashCode()
            val shareLocals = composer.currentCompositionLocalScope()
            val shareMaterialized = AbsoluteAlignment.materializeModifier(composer, shareModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, sharePolicy, setMeasurePolicy)
            Updater.set_impl(composer, shareLocals, setLocals)
            Updater.init_impl(composer, shareKeyHash, setKeyHash)
            Updater.reconcile_impl(composer, deactivatedAssertion)
            Updater.set_impl(composer, shareMaterialized, setModifier)

            // The share icon is the ic_share_small_black painter tinted colors.black, sized 16 dp,
            // with no content description.
            val sharePainter = Util.painterResource(R.drawable.ic_share_small_black, composer, 0)
            val shareTint = colors.black
            val iconModifier = SizeKt.size_3ABfNKs(Modifier, 16f)
            composer.startReplaceGroup(-1633490746)
            // The bitwise or makes both changed calls run every time. Each call reads its own
            // slot, so short-circuiting would shift the slots read on later passes.
            val shareClickChanged = composer.changed(onShareImageClicked) or composer.changed(image)
            var onShareClick = composer.rememberedValue()
            if (shareClickChanged || onShareClick === Composer.Empty) {
                // The click lambda captures the current callback and URL and is rebuilt when
                // either changes; a tap calls onShareImageClicked(image).
                onShareClick = { onShareImageClicked(image) }
                composer.updateRememberedValue(onShareClick)
            }
            composer.end(false)
            // The click handler sits on the 16 dp icon modifier, so only the icon is tappable, not
            // the whole 10% box.
            @Suppress("UNCHECKED_CAST")
            IconKt.Icon_ww6aTOc(
                sharePainter,
                null,
                ClickableKt.`clickable_oSLSa3U$default`(iconModifier, false, null, onShareClick as () -> Unit, 15),
                shareTint,
                composer,
                56,
                0,
            )
            // Closes the share box node (true) and then the outer group opened at the start of the
            // body (false).
            composer.end(true)
            composer.end(false)
        } else {
            // On a skipped pass, the previously emitted nodes are kept and neither contentTracker
            // nor the scope is touched.
            composer.skipToGroupEnd()
        }
    }

    /**
     * The image fills the card and is centered in the parent. The name block is pinned to the
     * parent's bottom start, and the optional row sits directly above it.
     */
    fun invoke(composer: ComposerImpl, changed: Int, athlete: CompetitionAthlete, card: FeaturedAthleteCard) {
        // Read before the skip check; used for the row background and both name texts.
        val white = colors.white
        if ((changed and 0b11) != 0b10 || !composer.skipping) {
            contentTracker.value = Unit
            scope.reset()
            composer.startReplaceGroup(577880920)
            // Three refs are created in order: image, flag row and name block. The row ref is
            // created even when no row is emitted.
            val (imageRef, flagRowRef, nameRef) = scope.createRefs()

            // The image and name constraints capture only the parent, so they are remembered once
            // without a changed check and never rebuilt.
            composer.startReplaceGroup(1849434622)
            var imageConstraints = composer.rememberedValue()
            if (imageConstraints === Composer.Empty) {
                imageConstraints = { constrainScope: ConstrainScope ->
                    constrainScope.centerHorizontallyTo(constrainScope.parent)
                    constrainScope.centerVerticallyTo(constrainScope.parent)
                }
                composer.updateRememberedValue(imageConstraints)
            }
            composer.end(false)
            @Suppress("UNCHECKED_CAST")
            val imageModifier = with(scope) {
                Modifier.constrainAs(imageRef, imageConstraints as (ConstrainScope) -> Unit)
            }

            // Athlete image box node
            val imagePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val imageKeyHash = composer.compositeKeyHashCode.hashCode()
            val imageLocals = composer.currentCompositionLocalScope()
            val imageMaterialized = AbsoluteAlignment.materializeModifier(composer, imageModifier)
            // The node constructor and updater keys are local to this overload and are reused for
            // the row and name nodes below.
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, imagePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, imageLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.init_impl(composer, imageKeyHash, setKeyHash)
            val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
            Updater.reconcile_impl(composer, deactivatedAssertion)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, imageMaterialized, setModifier)

            // Coil loads card.imageUrl asynchronously. The image fills the box's maximum size, is
            // cropped with ContentScale.Crop and has no content description.
            ImageKt.Image(
                AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(card.imageUrl, composer, 0),
                null,
                SizeKt.FillWholeMaxSize,
                null,
                ContentScale.Crop,
                0.0f,
                null,
                composer,
                25008,
                104,
            )
            composer.end(true)

            // The whole row lives in one replace group. When title and caption are both null,
            // nothing is emitted here and flagRowRef is never constrained.
            composer.startReplaceGroup(-951169634)
            val rectangle = ColorKt.RectangleShape
            // In this form, title goes to CountryFlag and caption becomes the text label. They are
            // copied into locals so the null checks smart-cast.
            val flag = title
            val label = caption
            // The row appears when at least one value is present. For example, with a null flag
            // and a non-null label, it holds the leading spacer and the label only.
            if (flag != null || label != null) {
                // The white rectangle background is applied before constrainAs, so it fills the
                // row's laid-out bounds.
                val flagRowBackground = ImageKt.background_bw27NRU(Modifier, white, rectangle)
                composer.startReplaceGroup(5004770)
                val nameRefChanged = composer.changed(nameRef)
                var flagRowConstraints = composer.rememberedValue()
                // Rebuilt when nameRef changes, because the row's bottom links to nameRef.top,
                // stacking it directly above the name block.
                if (nameRefChanged || flagRowConstraints === Composer.Empty) {
                    flagRowConstraints = { constrainScope: ConstrainScope ->
                        constrainScope.start.linkTo(constrainScope.parent.start)
                        constrainScope.bottom.linkTo(nameRef.top)
                    }
                    composer.updateRememberedValue(flagRowConstraints)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val flagRowModifier = with(scope) {
                    flagRowBackground.constrainAs(flagRowRef, flagRowConstraints as (ConstrainScope) -> Unit)
                }

                // Flag and label row node
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, flagRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, rowLocals, setLocals)
                Updater.init_impl(composer, rowKeyHash, setKeyHash)
                Updater.reconcile_impl(composer, deactivatedAssertion)
                Updater.set_impl(composer, rowMaterialized, setModifier)

                // A 10 dp leading spacer always opens the row; a second one is added only between
                // flag and label when both exist.
                val spacing = 10f
                _SvgUtils.HorizontalSpacer__orJrPs(spacing, null, composer, 6, 2)
                composer.startReplaceGroup(1647808722)
                // Flag, label and inner spacer each get their own replace group, so any of them
                // can come or go without disturbing the others' slots.
                if (flag != null) {
                    _GifUtils.CountryFlag_djqs_MU(flag, 20f, 26f, null, composer, 432, 8)
                }
                composer.end(false)
                composer.startReplaceGroup(1647813894)
                if (label != null) {
                    composer.startReplaceGroup(1647814873)
                    if (flag != null) {
                        _SvgUtils.HorizontalSpacer__orJrPs(spacing, null, composer, 6, 2)
                    }
                    composer.end(false)
                    // The label is uppercased with Locale.ROOT so the result does not depend on
                    // the device language.
                    val upperLabel = label.uppercase(Locale.ROOT)
                    BitsKt.CFText_dtnedNo(
                        upperLabel,
                        OldTypography.Overline.Auto(colors.black, null, -0.02f, 6),
                        OffsetKt.`padding_VpY3zN4$default`(SizeKt.FillWholeMaxHeight, 0.0f, 4f, 1),
                        null,
                        null,
                        false,
                        0,
                        null,
                        0,
                        false,
                        composer,
                        384,
                        1016,
                    )
                }
                composer.end(false)
                composer.end(true)
            }
            // Closes the row group on both paths, keeping starts and ends balanced when the row is
            // absent.
            composer.end(false)

            composer.startReplaceGroup(1849434622)
            var nameConstraints = composer.rememberedValue()
            if (nameConstraints === Composer.Empty) {
                nameConstraints = { constrainScope: ConstrainScope ->
                    constrainScope.start.linkTo(constrainScope.parent.start)
                    constrainScope.bottom.linkTo(constrainScope.parent.bottom)
                }
                composer.updateRememberedValue(nameConstraints)
            }
            composer.end(false)
            // The modifier order is constrainAs, then a black rectangle background, then 16 dp
            // horizontal and 8 dp vertical padding. The background therefore covers the padded
            // area too.
            @Suppress("UNCHECKED_CAST")
            val nameModifier = OffsetKt.padding_VpY3zN4(
                ImageKt.background_bw27NRU(
                    with(scope) { Modifier.constrainAs(nameRef, nameConstraints as (ConstrainScope) -> Unit) },
                    colors.black,
                    rectangle,
                ),
                16f,
                8f,
            )

            // Athlete name column node
            val namePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val nameKeyHash = composer.compositeKeyHashCode.hashCode()
            val nameLocals = composer.currentCompositionLocalScope()
            val nameMaterialized = AbsoluteAlignment.materializeModifier(composer, nameModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, namePolicy, setMeasurePolicy)
            Updater.set_impl(composer, nameLocals, setLocals)
            Updater.init_impl(composer, nameKeyHash, setKeyHash)
            Updater.reconcile_impl(composer, deactivatedAssertion)
            Updater.set_impl(composer, nameMaterialized, setModifier)

            // Both names are uppercased with Locale.ROOT and drawn in the white Header.M style;
            // firstName and lastName are read without null checks.
            val locale = Locale.ROOT
            val upperFirstName = athlete.firstName.uppercase(locale)
            BitsKt.CFText_dtnedNo(
                upperFirstName,
                Typography.Header.M(white),
                null,
                null,
                null,
                false,
                0,
                null,
                0,
                false,
                composer,
                0,
                1020,
            )
            val upperLastName = athlete.lastName.uppercase(locale)
            // The last name is offset 6 dp upward, pulling it closer to the first name without
            // changing the column's measured size.
            BitsKt.CFText_dtnedNo(
                upperLastName,
                Typography.Header.M(white),
                OffsetKt.`offset_VpY3zN4$default`(Modifier, 0.0f, -6f, 1),
                null,
                null,
                false,
                0,
                null,
                0,
                false,
                composer,
                384,
                1016,
            )
            // end(true) closes the name column node, and end(false) closes the outer group opened
            // at the top of the body.
            composer.end(true)
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
