/*
 * Builds Jetpack Compose screens for a followed-athletes list, an empty comments state, an image
 * pick-and-upload dialog and a labelled option field, next to standalone helpers for Play services
 * tasks, hex and ALPN encoding, content-type charsets, height conversion and packed float pairs.
 * The screen functions resolve view models from the current Koin scope, keep UI state in
 * remembered values and pass plain values and callbacks to stateless content functions. Each
 * composable opens a restart group, merges the caller's change bits with its own comparisons into
 * a dirty mask, skips when nothing changed, and registers a block that replays the call with bit 0
 * set.
 */
package coil.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import androidx.activity.compose.LocalActivityKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.CardKt
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.TestTagKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.media3.common.util.ParsableByteArray
import androidx.room.util.CursorUtil
import androidx.work.impl.WorkerWrapper
import coil.ImageLoader
import coil.compose.AsyncImageKt
import coil.compose.AsyncImagePainter
import coil.network.HttpException
import coil.size.Dimension
import coil.size.Scale
import com.caverock.androidsvg.SVGAndroidRenderer
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonViewKt
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.games.android.ui.util.CompositionsKt
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.domain.ConvertHeightUseCase
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.FollowedAthletesViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.zzab
import com.google.android.gms.tasks.zzad
import com.google.android.gms.tasks.zzaf
import com.google.android.gms.tasks.zzm
import com.google.android.gms.tasks.zzw
import com.segment.analytics.kotlin.core.Settings
import io.ktor.http.ContentType
import io.ktor.util.TextKt
import korlibs.memory.BitsKt
import korlibs.time.DateFormat
import korlibs.time.DateTimeTz
import korlibs.time.PatternDateFormat
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable
import okhttp3.Protocol
import okio.Buffer
import okio.Okio
import org.koin.compose.KoinApplicationKt
import org.slf4j.helpers.Util
import java.io.EOFException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Abstract base that implements the animator listener with empty start and cancel handlers, leaves
 * onAnimationEnd, onFailed and onLoaded to subclasses, and routes client creation through
 * buildClient to the overridable buildClientImpl. Its companion holds the static composables and
 * helpers, none of which touch instance state.
 */
abstract class _GifUtils : ViewPropertyAnimatorListener {

    /**
     * Both callback arguments are cast to zabq before forwarding, so passing any other
     * implementation of either interface fails with ClassCastException before buildClientImpl
     * runs.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        renderer: SVGAndroidRenderer,
        options: Any?,
        callbacks: GoogleApiClient.ConnectionCallbacks,
        listener: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        return buildClientImpl(context, looper, renderer, options, callbacks as zabq, listener as zabq)
    }

    open fun buildClientImpl(
        context: Context,
        looper: Looper,
        renderer: SVGAndroidRenderer,
        options: Any?,
        callbacks: zabq,
        listener: zabq
    ): Api.Client {
        // The base version always throws, so a subclass has to override this method, or
        // buildClient itself, before a client can be obtained.
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Cancel and start are ignored; because the class is abstract, the interface's onAnimationEnd
     * is left for subclasses to implement.
     */
    override fun onAnimationCancel() {}

    override fun onAnimationStart() {}

    /**
     * Subclasses decide how a failure is reported; nothing in this class calls it.
     */
    abstract fun onFailed(error: Throwable)

    /**
     * Receives an ImageLoader builder for the subclass to configure; this class never calls it
     * itself.
     */
    abstract fun onLoaded(builder: ImageLoader.Builder)

    companion object {

        // Process-wide nullable slot, null until some caller assigns it; @JvmField makes it a
        // plain public static field with no getter or setter.
        @JvmField
        var workerBuilder: WorkerWrapper.Builder? = null

        // Large blue primary button. Change bits: text uses values 4 (changed) or 2 (same),
        // onClick uses 32 or 16. With both unchanged and changed = 0 the dirty mask is 2 | 16 =
        // 18, the test against 0x13 matches, and a skipping composer jumps over the body.
        @JvmStatic
        fun ActionButton(text: String, onClick: () -> Unit, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1790304913)
            val dirty = (if (composer.changed(text)) 4 else 2) or changed or
                (if (composer.changedInstance(onClick)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The shifted dirty bits move this function's knowledge down to ButtonView: text's
                // bits 1 to 3 shifted left by 3 land in bits 4 to 6 (mask 0x70), the slot of
                // ButtonView's second argument, and onClick's bits 4 to 6 shifted by 12 land in
                // bits 16 to 18 (mask 0x70000), the slot of its sixth argument.
                ButtonViewKt.ButtonView_yndP2WQ(
                    null, text, ButtonStyle.Primary.Blue(), ButtonSize.Large, null, onClick,
                    false, false, false, 0.0f, 0.0f, composer,
                    ((dirty shl 3) and 0x70) or 0xc00 or ((dirty shl 12) and 0x70000), 2001
                )
            }
            // endRestartGroup returns null when the body read nothing that can invalidate it;
            // otherwise the stored block lets the runtime rerun just this function. Setting bit 0
            // in the replayed flags makes the skip test fail, so a replay always executes the
            // body.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> ActionButton(text, onClick, c as ComposerImpl, changed or 1) }
            }
        }

        // One 80-high row for a followed athlete: a 0.15-weight picture box, a 0.5-weight column
        // with flag and full name, and a 0.35-weight column holding an unfollow button that calls
        // onUnfollow with this athlete.
        @JvmStatic
        fun AthleteRow(
            athlete: CompetitionAthlete,
            onUnfollow: (CompetitionAthlete) -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(1408092279)
            // athlete is compared by instance (4 if changed, 2 if not) and onUnfollow the same way
            // (32 or 16); the caller's changed bits are OR-ed in first, so a caller that already
            // knows a value changed forces the body to run.
            val dirty = changed or (if (composer.changedInstance(athlete)) 4 else 2) or
                (if (composer.changedInstance(onUnfollow)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val strings = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
                val companion = Modifier
                // The height is fixed at 80 first, then the row stretches to the full incoming
                // width.
                val rowModifier = SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 80f), 1.0f)
                val edgePadding = 18f
                // Pads 18 at the start and 16 at the end with no vertical padding, so the photo
                // and button sit inside the row edges while the row keeps its 80 height.
                val paddedRowModifier = OffsetKt.`padding_qDBjuR0$default`(rowModifier, edgePadding, 0.0f, 16f, 0.0f, 10)
                val startArrangement = Arrangement.Start
                val rowPolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.CenterVertically, composer, 48)
                // The hash, composition locals and materialized modifier are computed before the
                // node opens, because after startReusableNode the composer's position points
                // inside the new node.
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, paddedRowModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // On first composition (inserting) a fresh layout node is created from the
                // factory; on later passes the existing node at this slot is reused and only its
                // properties are updated below.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // The Updater calls push the measure policy, locals and modifier into the node
                // only when they differ from what it holds; the key hash goes through init_impl,
                // which the Compose runtime applies only when the node is being inserted.
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, rowLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, rowHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, rowMaterialized, setModifier)

                // Shared zero-argument modifier that fills the full incoming height; each weighted
                // child below starts from it so the picture and name columns span the row's 80
                // height.
                val fillHeight = SizeKt.FillWholeMaxHeight
                val rowScope = RowScopeInstance
                // Weight 0.15 of the row's width remaining after unweighted children, here the
                // only other children are also weighted, so the split is 0.15 / 0.5 / 0.35 of the
                // row width.
                val pictureBoxModifier = rowScope.weight(fillHeight, 0.15f)
                val pictureBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
                val pictureBoxHash = composer.compositeKeyHashCode.hashCode()
                val pictureBoxLocals = composer.currentCompositionLocalScope()
                val pictureBoxMaterialized = AbsoluteAlignment.materializeModifier(composer, pictureBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, pictureBoxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, pictureBoxLocals, setLocals)
                Updater.init_impl(composer, pictureBoxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, pictureBoxMaterialized, setModifier)
                val profilePicUrl = athlete.profilePicUrl
                // The replace group isolates the optional image so that a photo URL switching
                // between null and non-null inserts or removes just this group without shifting
                // the slots of the siblings after it.
                composer.startReplaceGroup(1189392611)
                if (profilePicUrl != null) {
                    // The photo is clipped to a 48 by 48 circle; a null URL leaves the picture box
                    // empty but still occupying its 0.15 weight.
                    ImageKt.Image(
                        AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(profilePicUrl, composer, 0), null,
                        ClipKt.clip(SizeKt.size_3ABfNKs(companion, 48f), RoundedCornerShapeKt.CircleShape), null, null,
                        0.0f, null, composer, 48, 120
                    )
                }
                // end(false) closes the replace group and end(true) then closes the picture box
                // node; groups must close in reverse order of opening or the slot table structure
                // is corrupted.
                composer.end(false)
                composer.end(true)

                // Name column gets half of the row width and centres its content vertically within
                // the 80 height.
                val nameColumnModifier = rowScope.weight(fillHeight, 0.5f)
                val nameColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
                val nameColumnHash = composer.compositeKeyHashCode.hashCode()
                val nameColumnLocals = composer.currentCompositionLocalScope()
                val nameColumnMaterialized = AbsoluteAlignment.materializeModifier(composer, nameColumnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, nameColumnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, nameColumnLocals, setLocals)
                Updater.init_impl(composer, nameColumnHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, nameColumnMaterialized, setModifier)

                // Inner row keeps the flag and the name side by side at the top of the column,
                // wrapping its content.
                val nameRowPolicy = RowKt.rowMeasurePolicy(startArrangement, Alignment.Top, composer, 48)
                val nameRowHash = composer.compositeKeyHashCode.hashCode()
                val nameRowLocals = composer.currentCompositionLocalScope()
                val nameRowMaterialized = AbsoluteAlignment.materializeModifier(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, nameRowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, nameRowLocals, setLocals)
                Updater.init_impl(composer, nameRowHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, nameRowMaterialized, setModifier)
                val countryFlagUrl = athlete.countryFlagUrl
                composer.startReplaceGroup(-131467245)
                if (countryFlagUrl != null) {
                    // The flag is 24 wide and 18 high (edgePadding is reused as the height) and
                    // nudged 4 down; the flags value 3504 sets bits 4, 5, 7, 8, 10 and 11,
                    // covering the height, width and modifier slots, so CountryFlag only compares
                    // the URL itself.
                    CountryFlag_djqs_MU(
                        countryFlagUrl, edgePadding, 24f, OffsetKt.`offset_VpY3zN4$default`(companion, 0.0f, 4f, 1),
                        composer, 3504, 0
                    )
                }
                composer.end(false)
                // Six units of horizontal space between flag and name; it is emitted even when no
                // flag is drawn, so the name then starts 6 from the column edge.
                _SvgUtils.HorizontalSpacer__orJrPs(6f, null, composer, 6, 2)
                // The displayed name is first name, one space, last name, composed on every run of
                // the body.
                BitsKt.CFText_dtnedNo(
                    athlete.firstName + " " + athlete.lastName,
                    OldTypography.Body.M(colors.black), null, null, null, false, 0, null, 0, false, composer, 0, 1020
                )
                // Closes the flag-and-name row, then the name column, in that order.
                composer.end(true)
                composer.end(true)

                // The button column takes its 0.35 weight from a plain Modifier rather than the
                // fill-height one, so it only wraps its content height and sits at the top of the
                // row, aligned to the end edge.
                val buttonColumnModifier = rowScope.weight(companion, 0.35f)
                val endAlignment = Alignment.End
                val buttonColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, endAlignment, composer, 48)
                val buttonColumnHash = composer.compositeKeyHashCode.hashCode()
                val buttonColumnLocals = composer.currentCompositionLocalScope()
                val buttonColumnMaterialized = AbsoluteAlignment.materializeModifier(composer, buttonColumnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, buttonColumnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, buttonColumnLocals, setLocals)
                Updater.init_impl(composer, buttonColumnHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, buttonColumnMaterialized, setModifier)
                // Button text is looked up through the localized string table on each run; a
                // language change delivered through LocalStrings reruns the body and updates it.
                val unfollowText = strings.get(LocalizedStringKey.GENERAL_UNFOLLOW)
                val buttonStyle = ButtonStyle.Secondary.Black(0)
                val buttonSize = ButtonSize.XSmall
                composer.startReplaceGroup(-1633490746)
                // The remembered click lambda is rebuilt only when onUnfollow was reported changed
                // (its slot equals 32 under mask 0x70) or the athlete instance differs from the
                // remembered one; otherwise the old lambda is kept so ButtonView sees a stable
                // instance and can skip.
                val clickInvalid = ((dirty and 0x70) == 32) or composer.changedInstance(athlete)
                var rememberedClick = composer.rememberedValue()
                if (clickInvalid || rememberedClick === Composer.Empty) {
                    // The lambda captures the athlete so the caller learns which row was tapped
                    // without any index bookkeeping.
                    rememberedClick = { onUnfollow(athlete) }
                    composer.updateRememberedValue(rememberedClick)
                }
                val onUnfollowClick = rememberedClick as () -> Unit
                composer.end(false)
                ButtonViewKt.ButtonView_yndP2WQ(
                    null, unfollowText, buttonStyle, buttonSize, null, onUnfollowClick, false, false, false,
                    0.0f, 0.0f, composer, 100666368, 1745
                )
                // Closes the button column, then the outer row node opened at the top of the body.
                composer.end(true)
                composer.end(true)
            }
            // The replay block captures this call's athlete and onUnfollow, so a recomposition
            // triggered inside the row redraws the same athlete until the parent passes a new one.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> AthleteRow(athlete, onUnfollow, c as ComposerImpl, changed or 1) }
            }
        }

        // Rounded 32 by 32 white tile with a 13 by 14 person icon centred in it. It has no inputs,
        // so with changed = 0 the body is skipped whenever the composer allows, and runs only on
        // first composition, forced replays or a LocalColors change.
        @JvmStatic
        fun AvatarPlaceholder(changed: Int, composer: ComposerImpl) {
            composer.startRestartGroup(104468906)
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val companion = Modifier
                // Clip comes before the background in the chain, so the white fill is drawn inside
                // the 8-radius rounded shape instead of as a square.
                val avatarModifier = ImageKt.background_bw27NRU(
                    ClipKt.clip(
                        SizeKt.size_3ABfNKs(companion, 32f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8f)
                    ), colors.white, ColorKt.RectangleShape
                )
                // Center arrangement plus horizontal centring puts the icon in the middle of the
                // 32 by 32 tile.
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, avatarModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The icon comes from a local drawable resource and is given an empty content
                // description.
                ImageKt.Image(
                    Util.painterResource(R.drawable.ic_person, composer, 0), "",
                    SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 13f), 14f), null, null, 0.0f, null,
                    composer, 440, 120
                )
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> AvatarPlaceholder(changed or 1, c as ComposerImpl) }
            }
        }

        // Empty-comments illustration: two placeholder comment cards stacked with an offset inside
        // a 320 by 113 box, followed by a centred title and detail text limited to 280 width, all
        // pushed 160 down from the top.
        @JvmStatic
        fun CommentEmpty(changed: Int, composer: ComposerImpl) {
            composer.startRestartGroup(2124792122)
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val strings = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
                // Both strings are read from LocalStrings on each run, so a change of that local
                // reruns the body and swaps the texts.
                val title = strings.get(LocalizedStringKey.COMMENTS_EMPTY_TITLE)
                val detail = strings.get(LocalizedStringKey.COMMENTS_EMPTY_DETAIL)
                val companion = Modifier
                // Only the top padding (160) is non-zero; the column still takes the full width so
                // its horizontally centred children sit in the middle of the screen.
                val columnModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(companion, 1.0f), 0.0f, 160f, 0.0f, 0.0f, 13
                )
                val topArrangement = Arrangement.Top
                val centerHorizontally = Alignment.CenterHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, centerHorizontally, composer, 48)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnMaterialized, setModifier)

                // The card area is a fixed 320 by 113 box moved 11 to the left, which shifts both
                // cards without affecting the texts below.
                val outerBoxModifier = OffsetKt.`offset_VpY3zN4$default`(
                    SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, 320f), 113f), -11f, 0.0f, 2
                )
                val topStart = Alignment.TopStart
                val outerBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                val outerBoxHash = composer.compositeKeyHashCode.hashCode()
                val outerBoxLocals = composer.currentCompositionLocalScope()
                val outerBoxMaterialized = AbsoluteAlignment.materializeModifier(composer, outerBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, outerBoxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, outerBoxLocals, setLocals)
                Updater.init_impl(composer, outerBoxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, outerBoxMaterialized, setModifier)

                // The inner box is offset 23 right and 42 down, so the card drawn inside it peeks
                // out below and to the right of the second card.
                val innerBoxModifier = OffsetKt.offset_VpY3zN4(companion, 23f, 42f)
                val innerBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                val innerBoxHash = composer.compositeKeyHashCode.hashCode()
                val innerBoxLocals = composer.currentCompositionLocalScope()
                val innerBoxMaterialized = AbsoluteAlignment.materializeModifier(composer, innerBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, innerBoxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, innerBoxLocals, setLocals)
                Updater.init_impl(composer, innerBoxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, innerBoxMaterialized, setModifier)
                // First card goes into the offset inner box; after that box closes, the second
                // card is added to the outer box at its top-left. A Box draws children in order,
                // so the unshifted card lies on top of the shifted one.
                CommentPlaceholder(0, composer)
                composer.end(true)
                CommentPlaceholder(0, composer)
                composer.end(true)

                // The text column fills the remaining size, starts 24 below the cards and puts 8
                // between title and detail.
                val textColumnModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.FillWholeMaxSize, 0.0f, 24f, 0.0f, 0.0f, 13
                )
                val textColumnPolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(8f), centerHorizontally, composer, 54
                )
                val textColumnHash = composer.compositeKeyHashCode.hashCode()
                val textColumnLocals = composer.currentCompositionLocalScope()
                val textColumnMaterialized = AbsoluteAlignment.materializeModifier(composer, textColumnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, textColumnPolicy, setMeasurePolicy)
                Updater.set_impl(composer, textColumnLocals, setLocals)
                Updater.init_impl(composer, textColumnHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, textColumnMaterialized, setModifier)
                // The title uses the bold body style in the primary black colour; the detail uses
                // the regular style in grey7.
                val titleStyle = Typography.Body.MBold(colors.primaryCrossFitBlack)
                val textWidth = 280f
                // A fixed 280 width makes longer localized strings wrap instead of stretching past
                // the 320 card area.
                BitsKt.CFText_dtnedNo(
                    title, titleStyle, SizeKt.width_3ABfNKs(companion, textWidth), null, TextAlign(3), false, 0,
                    null, 0, false, composer, 384, 1000
                )
                BitsKt.CFText_dtnedNo(
                    detail, Typography.Body.M(colors.grey7), SizeKt.width_3ABfNKs(companion, textWidth), null,
                    TextAlign(3), false, 0, null, 0, false, composer, 384, 1000
                )
                // Closes the text column and then the outer column that holds the whole
                // illustration.
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> CommentEmpty(changed or 1, c as ComposerImpl) }
            }
        }

        // One fake comment: an avatar tile and a shadowed white bubble containing two grey bars
        // 255 and 198 wide and 13 high, 8 apart; used to draw the empty-state cards.
        @JvmStatic
        fun CommentPlaceholder(changed: Int, composer: ComposerImpl) {
            composer.startRestartGroup(1533246996)
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val companion = Modifier
                // The row fills the width and spaces avatar and bubble 8 apart, aligning both to
                // the top.
                val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val spacing = 8f
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), Alignment.Top, composer, 6)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalScope()
                val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, rowLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, rowHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, rowMaterialized, setModifier)
                // The avatar is emitted first and keeps its fixed 32 size; the bubble after it
                // fills the rest of the row width.
                AvatarPlaceholder(0, composer)
                // Shadow (elevation 11) is applied before clipping to the 8-radius shape, so the
                // shadow is drawn outside the rounded clip instead of being cut off by it.
                val bubbleShape = ClipKt.clip(
                    ClipKt.`shadow_s4CzXII$default`(SizeKt.fillMaxWidth(companion, 1.0f), 11f, null, false, 30),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing)
                )
                val white = colors.white
                val rectangle = ColorKt.RectangleShape
                // White is painted on the clipped bubble, then 12 of padding is applied, then
                // white again inside the padding; the padding sets the distance between bubble
                // edge and grey bars.
                val bubbleModifier = ImageKt.background_bw27NRU(
                    OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(bubbleShape, white, rectangle), 12f),
                    colors.white, rectangle
                )
                val bubblePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val bubbleHash = composer.compositeKeyHashCode.hashCode()
                val bubbleLocals = composer.currentCompositionLocalScope()
                val bubbleMaterialized = AbsoluteAlignment.materializeModifier(composer, bubbleModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, bubblePolicy, setMeasurePolicy)
                Updater.set_impl(composer, bubbleLocals, setLocals)
                Updater.init_impl(composer, bubbleHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, bubbleMaterialized, setModifier)
                val grey100 = colors.grey100
                val lineHeight = 13f
                // First bar is 255 wide and 13 high in grey100; the second bar below it is shorter
                // at 198, giving the outline of a two-line comment.
                Okio.ContentPlaceholder_9dGMCfo(grey100, 255f, lineHeight, composer, 432, 0)
                _SvgUtils.VerticalSpacer__orJrPs(spacing, null, composer, 6, 2)
                Okio.ContentPlaceholder_9dGMCfo(colors.grey100, 198f, lineHeight, composer, 432, 0)
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> CommentPlaceholder(changed or 1, c as ComposerImpl) }
            }
        }

        // Followed-athletes screen body: close header, 16 gap, centred title, 24 gap, then a
        // spinner while loading, an empty-state row when the list is empty, or one AthleteRow plus
        // divider per athlete.
        @JvmStatic
        fun Content(
            athletes: List<CompetitionAthlete>,
            onUnfollow: (CompetitionAthlete) -> Unit,
            onClose: () -> Unit,
            loading: Boolean,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(-1107380941)
            // Slots: athletes 4/2, onUnfollow 32/16, onClose 256/128, loading 2048/1024. With
            // every value unchanged the mask reads 2 + 16 + 128 + 1024 = 1170, which is what the
            // test against 0x493 looks for.
            val dirty = changed or (if (composer.changedInstance(athletes)) 4 else 2) or
                (if (composer.changedInstance(onUnfollow)) 32 else 16) or
                (if (composer.changedInstance(onClose)) 256 else 128) or
                (if (composer.changed(loading)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val strings = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                // The column fills the whole available space and paints it grey6, giving the
                // screen its background.
                val columnModifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize, colors.grey6, ColorKt.RectangleShape)
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnMaterialized, setModifier)
                // onClose's bits (values 128 and 256) shifted right by 3 become 16 and 32, the
                // second-parameter slot of Header, so Header can skip its own comparison; the
                // modifier argument is null.
                Header(null, onClose, composer, (dirty shr 3) and 0x70)
                _SvgUtils.VerticalSpacer__orJrPs(16f, null, composer, 6, 2)
                // Title row spans the width and centres the localized title horizontally.
                val titleRowModifier = SizeKt.`wrapContentHeight$default`(SizeKt.fillMaxWidth(Modifier, 1.0f))
                val titleRowPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, Alignment.Top, composer, 6)
                val titleRowHash = composer.compositeKeyHashCode.hashCode()
                val titleRowLocals = composer.currentCompositionLocalScope()
                val titleRowMaterialized = AbsoluteAlignment.materializeModifier(composer, titleRowModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, titleRowPolicy, setMeasurePolicy)
                Updater.set_impl(composer, titleRowLocals, setLocals)
                Updater.init_impl(composer, titleRowHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, titleRowMaterialized, setModifier)
                BitsKt.CFText_dtnedNo(
                    strings.get(LocalizedStringKey.GENERAL_FOLLOWING),
                    OldTypography.Body.XLBold(colors.black), null, null, null, false, 0, null, 0, false, composer, 0,
                    1020
                )
                composer.end(true)
                _SvgUtils.VerticalSpacer__orJrPs(24f, null, composer, 6, 2)
                // Loading is checked first, so a refresh that keeps the old list still shows only
                // the spinner until loadingFollowedAthletes turns false.
                if (loading) {
                    composer.startReplaceGroup(-805845181)
                    Dimension.LoadingSpinner(false, HorizontalAlignElement(Alignment.CenterHorizontally), composer, 6, 0)
                    composer.end(false)
                } else if (athletes.isEmpty()) {
                    composer.startReplaceGroup(-805700473)
                    Okio.EmptyFollowedAthletesRow(0, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-805641015)
                    // Rows are placed by position in the list with no keys, and each row,
                    // including the last, gets a divider under it.
                    for (athlete in athletes) {
                        // Only onUnfollow's bits are passed on (mask 0x70, the same slot in
                        // AthleteRow); the athlete bits are left at zero so each row compares its
                        // athlete itself.
                        AthleteRow(athlete, onUnfollow, composer, dirty and 0x70)
                        CardKt.Divider_oMI9zvI(null, 0L, 0.0f, 0.0f, composer, 0, 15)
                    }
                    composer.end(false)
                }
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int ->
                    Content(athletes, onUnfollow, onClose, loading, c as ComposerImpl, changed or 1)
                }
            }
        }

        // Flag image of fixed width and height inside a surface with a thin border and shadow.
        // defaults bit 8 marks the modifier argument as omitted, in which case the plain Modifier
        // is used.
        @JvmStatic
        fun CountryFlag_djqs_MU(
            url: String,
            height: Float,
            width: Float,
            modifier: Modifier,
            composer: ComposerImpl,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(26753147)
            // The URL slot uses 4 for changed and 2 for same; height and width are never compared
            // here, so their bits only come from the caller's flags.
            var dirty = (if (composer.changed(url)) 4 else 2) or changed
            // Bit value 8 in defaults corresponds to the fourth parameter, the modifier.
            val modifierDefault = defaults and 8
            var flagModifier: Modifier
            if (modifierDefault != 0) {
                // An omitted modifier is treated as unchanged by setting its slot bits, so only
                // the URL and caller flags decide skipping.
                dirty = dirty or 0xc00
                flagModifier = modifier
            } else if ((changed and 0xc00) == 0) {
                flagModifier = modifier
                dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
            } else {
                flagModifier = modifier
            }
            // With AthleteRow's flags of 3504, bits 4, 7 and 10 are already set, so this test
            // passes whenever the URL is unchanged (adding bit value 2) and bit 0 is clear.
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val companion = Modifier
                // The default is substituted inside the body only; because the replay block reads
                // flagModifier after this assignment and passes the same defaults, a replay
                // substitutes Modifier again.
                if (modifierDefault != 0) {
                    flagModifier = companion
                }
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                // Width and height come first and the caller's modifier is appended, so a caller
                // can add offsets or padding but the size is fixed by the numeric arguments.
                val sizedModifier = SizeKt.height_3ABfNKs(SizeKt.width_3ABfNKs(companion, width), height).then(flagModifier)
                val borderWidth = 0.5f
                // The 0.5 border is black at 10% alpha on a rectangle, and a 0.5 shadow is added
                // outside it; the surface's content is a remembered composable lambda, so the
                // lambda instance survives recompositions.
                CardKt.Surface_F_jzlyU(
                    ClipKt.`shadow_s4CzXII$default`(
                        ImageKt.border_xT4_qwU(
                            sizedModifier, borderWidth,
                            Color.`copy_wmQWz5c$default`(0.1f, colors.black), ColorKt.RectangleShape
                        ), borderWidth, null, false, 30
                    ), null,
                    0L, 0L, 0.0f,
                    Thread_jvmKt.rememberComposableLambda(2146004919, { content: Composer, contentChanged: Int ->
                        val flagComposer = content as ComposerImpl
                        // The content lambda receives its own change flags; with value 2 in the
                        // low two bits it has nothing new and skips, otherwise it reloads the
                        // image painter for url.
                        if ((contentChanged and 3) == 2 && flagComposer.skipping) {
                            flagComposer.skipToGroupEnd()
                        } else {
                            // The remote flag is loaded by URL through the image painter and fills
                            // the whole surface.
                            ImageKt.Image(
                                AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(url, flagComposer, 0), null,
                                SizeKt.FillWholeMaxSize, null, null, 0.0f, null, flagComposer, 48, 120
                            )
                        }
                    }, composer),
                    composer, 1572864, 62
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int ->
                    CountryFlag_djqs_MU(url, height, width, flagModifier, c as ComposerImpl, changed or 1, defaults)
                }
            }
        }

        // Entry screen for the followed-athletes list: resolves the dialog and athletes view
        // models from the Koin scope, starts one load, builds stable callbacks and renders Content
        // from the collected view state.
        @JvmStatic
        fun FollowedAthletesScreen(changed: Int, composer: ComposerImpl) {
            composer.startRestartGroup(-702807175)
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1168520582)
                // currentKoinScope returns the scope of the surrounding Koin context; the view
                // model is remembered until that scope object changes, so recompositions reuse the
                // same instance.
                val dialogScope = KoinApplicationKt.currentKoinScope(composer, 0)
                composer.startReplaceGroup(-1633490746)
                val dialogInvalid = composer.changed(null) or composer.changed(dialogScope)
                val rememberedDialog = composer.rememberedValue()
                val empty = Composer.Empty
                // A fresh value is fetched only when the scope changed or nothing was stored yet
                // (Composer.Empty); the result is stored in the slot before being returned.
                val dialogValue = if (dialogInvalid || rememberedDialog === empty) {
                    dialogScope.get<DialogViewModel>(DialogViewModel::class, null, null)
                        .also { composer.updateRememberedValue(it) }
                } else {
                    rememberedDialog
                }
                composer.end(false)
                composer.end(false)
                val dialogViewModel = dialogValue as DialogViewModel

                composer.startReplaceGroup(-1168520582)
                // Same lookup and remember pattern as the dialog view model, in its own group so
                // the two remembered slots never mix.
                val athletesScope = KoinApplicationKt.currentKoinScope(composer, 0)
                composer.startReplaceGroup(-1633490746)
                val athletesInvalid = composer.changed(null) or composer.changed(athletesScope)
                val rememberedAthletes = composer.rememberedValue()
                val athletesValue = if (athletesInvalid || rememberedAthletes === empty) {
                    athletesScope.get<FollowedAthletesViewModel>(FollowedAthletesViewModel::class, null, null)
                        .also { composer.updateRememberedValue(it) }
                } else {
                    rememberedAthletes
                }
                composer.end(false)
                composer.end(false)
                val athletesViewModel = athletesValue as FollowedAthletesViewModel

                composer.startReplaceGroup(5004770)
                val loadInvalid = composer.changedInstance(athletesViewModel)
                var rememberedLoad = composer.rememberedValue()
                if (loadInvalid || rememberedLoad === empty) {
                    // The load is wrapped in a remembered suspend block that is rebuilt only if
                    // the athletes view model instance changes.
                    val loadEffect: suspend CoroutineScope.() -> Unit = { athletesViewModel.loadFollowedAthletes() }
                    rememberedLoad = loadEffect
                    composer.updateRememberedValue(rememberedLoad)
                }
                val launchBlock = rememberedLoad as suspend CoroutineScope.() -> Unit
                composer.end(false)
                // Keyed on Unit, the effect starts once when the screen enters composition and is
                // cancelled when it leaves; a later rebuilt block does not restart it because the
                // key never changes.
                EffectsKt.LaunchedEffect(composer, Unit, launchBlock)

                composer.startReplaceGroup(5004770)
                val unfollowInvalid = composer.changedInstance(athletesViewModel)
                var rememberedUnfollow = composer.rememberedValue()
                if (unfollowInvalid || rememberedUnfollow === empty) {
                    // Forwards the tapped athlete to the view model; kept in a remembered slot so
                    // each AthleteRow sees the same lambda and can skip.
                    rememberedUnfollow = { athlete: CompetitionAthlete -> athletesViewModel.unfollowAthlete(athlete) }
                    composer.updateRememberedValue(rememberedUnfollow)
                }
                val onUnfollow = rememberedUnfollow as (CompetitionAthlete) -> Unit
                composer.end(false)

                composer.startReplaceGroup(5004770)
                val closeInvalid = composer.changedInstance(dialogViewModel)
                var rememberedClose = composer.rememberedValue()
                if (closeInvalid || rememberedClose === empty) {
                    // Closing the screen dismisses the dialog through the shared dialog view model
                    // rather than navigating.
                    rememberedClose = { dialogViewModel.dismissDialog() }
                    composer.updateRememberedValue(rememberedClose)
                }
                val onClose = rememberedClose as () -> Unit
                composer.end(false)

                // collectAsState subscribes to the view model's state stream; each new value
                // recomposes this function and re-reads the athlete list and loading flag.
                val viewState = Updater.collectAsState(athletesViewModel.viewState, composer).value
                    as FollowedAthletesViewModel.ViewState
                val loadingFollowedAthletes = viewState.loadingFollowedAthletes
                // Passing 0 as changed gives Content no prior knowledge, so it compares all four
                // arguments itself.
                Content(viewState.athletes, onUnfollow, onClose, loadingFollowedAthletes, composer, 0)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> FollowedAthletesScreen(changed or 1, c as ComposerImpl) }
            }
        }

        // Builds a ResourceFont from a resource id and weight with empty font variation settings.
        @JvmStatic
        fun `Font_YpTlLL0$default`(resId: Int, weight: FontWeight): ResourceFont {
            return ResourceFont(resId, weight, FontVariation.Settings())
        }

        // Close icon row aligned to the end, with 16 top and end padding; tapping the 16-sized
        // icon calls onClose.
        @JvmStatic
        fun Header(modifier: Modifier?, onClose: () -> Unit, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(1289235539)
            // OR-ing in 6 fills the modifier slot's bits, so the modifier never takes part in the
            // skip test; only onClose (32 changed, 16 same) and bit 0 matter.
            var dirty = changed or 6
            // onClose is compared only when the caller left its slot empty; Content always fills
            // it.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClose)) 32 else 16)
            }
            val headerModifier: Modifier?
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                // On a skip the argument is kept as the replay value; when the body runs,
                // headerModifier is the plain Modifier, which is what both the layout and the
                // replay block then use.
                headerModifier = modifier
            } else {
                headerModifier = Modifier
                val rowModifier = SizeKt.`wrapContentHeight$default`(SizeKt.fillMaxWidth(headerModifier, 1.0f))
                val iconSize = 16f
                // Top and end padding are 16, the same value as the icon size.
                val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(rowModifier, 0.0f, iconSize, iconSize, 0.0f, 9)
                    .then(headerModifier)
                val policy = RowKt.rowMeasurePolicy(Arrangement.End, Alignment.Top, composer, 6)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The close drawable goes through the async image painter by resource id rather
                // than through painterResource.
                val painter: AsyncImagePainter = AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(R.drawable.ic_close, composer, 0)
                val iconModifier = SizeKt.size_3ABfNKs(headerModifier, iconSize)
                composer.startReplaceGroup(5004770)
                // The click lambda is rebuilt only when onClose's slot reads 32, i.e. reported
                // changed; otherwise the remembered one keeps the clickable modifier stable.
                val clickInvalid = (dirty and 0x70) == 32
                var rememberedClick = composer.rememberedValue()
                if (clickInvalid || rememberedClick === Composer.Empty) {
                    rememberedClick = { onClose() }
                    composer.updateRememberedValue(rememberedClick)
                }
                val onCloseClick = rememberedClick as () -> Unit
                composer.end(false)
                // The clickable modifier wraps only the 16-sized icon, so the touch target is the
                // icon area itself.
                ImageKt.Image(
                    painter, null, ClickableKt.`clickable_oSLSa3U$default`(iconModifier, false, null, onCloseClick, 15),
                    null, null, 0.0f, null, composer, 48, 120
                )
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> Header(headerModifier, onClose, c as ComposerImpl, changed or 1) }
            }
        }

        // Decodes the image at uri, scales it to 80% of width in pixels keeping its aspect ratio,
        // and shows it fitted inside a full-width box of the given height, followed by a Save
        // button that calls onSave. A decode failure goes to onError and nothing is drawn.
        @JvmStatic
        fun ImageGrid_djqs_MU(
            uri: Uri,
            width: Float,
            height: Float,
            onSave: () -> Unit,
            onError: (Exception) -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(1830497070)
            var dirty: Int
            // Each argument is compared only when the caller's flags leave its slot empty: uri
            // 4/2, width 32/16, height 256/128, onSave 2048/1024, onError 16384/8192.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(uri)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(width)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(height)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onSave)) 2048 else 1024)
            }
            val fullDirty = if ((changed and 0x6000) == 0) {
                dirty or (if (composer.changedInstance(onError)) 16384 else 8192)
            } else {
                dirty
            }
            // 0x2493 tests bit 0 plus one bit per argument; 9362 = 2 + 16 + 128 + 1024 + 8192
            // means all five were reported unchanged.
            if ((fullDirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The context supplies the content resolver needed to open the uri.
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                var bitmap: Bitmap?
                try {
                    // Decoding runs each time the body executes, since neither the source nor the
                    // bitmap is remembered; any exception, including a missing file or unsupported
                    // format, is passed to onError.
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    bitmap = ImageDecoder.decodeBitmap(source)
                } catch (e: Exception) {
                    onError(e)
                    bitmap = null
                }
                // When decoding failed no node is emitted at all, so the grid area collapses and
                // the caller's other content moves up.
                if (bitmap != null) {
                    // Scale the picture to 80% of the given width, keeping its aspect ratio.
                    val targetWidth = (composer.consume(CompositionLocalsKt.LocalDensity) as Density).density * width * 0.8
                    val bitmapHeight = bitmap.height.toDouble()
                    // Both sizes are truncated to Int; false disables bilinear filtering during
                    // the resize.
                    val scaled = Bitmap.createScaledBitmap(
                        bitmap, targetWidth.toInt(), (targetWidth / bitmap.width * bitmapHeight).toInt(), false
                    )
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val topArrangement = Arrangement.Top
                    val startAlignment = Alignment.Start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                    val columnHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.init_impl(composer, columnHash, setHash)
                    val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composer, applyOnDeactivated)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    val companion = Modifier
                    // The image box spans the width and is clipped to the given height, so a tall
                    // picture is cut at the box edge instead of pushing the Save button down.
                    val imageColumnModifier = ClipKt.clipToBounds(
                        SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), height)
                    )
                    val imageColumnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, startAlignment, composer, 6)
                    val imageColumnHash = composer.compositeKeyHashCode.hashCode()
                    val imageColumnLocals = composer.currentCompositionLocalScope()
                    val imageColumnMaterialized = AbsoluteAlignment.materializeModifier(composer, imageColumnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, imageColumnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, imageColumnLocals, setLocals)
                    Updater.init_impl(composer, imageColumnHash, setHash)
                    Updater.reconcile_impl(composer, applyOnDeactivated)
                    Updater.set_impl(composer, imageColumnMaterialized, setModifier)
                    // Wraps the scaled Android bitmap for Compose; a new wrapper is made on each
                    // run because the scaling above is not remembered.
                    val imageBitmap = AndroidImageBitmap(scaled)
                    val imageModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    // A new painter is created when the composer reports the bitmap argument
                    // changed; otherwise the stored painter is reused.
                    val bitmapChanged = composer.changed(imageBitmap)
                    var rememberedPainter = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (bitmapChanged || rememberedPainter === empty) {
                        rememberedPainter = CursorUtil.`BitmapPainter_QZhYCtY$default`(imageBitmap, 1)
                        composer.updateRememberedValue(rememberedPainter)
                    }
                    // Fit with center alignment keeps the whole picture visible inside the
                    // full-width, fixed-height box.
                    ImageKt.Image(
                        rememberedPainter as BitmapPainter, null, imageModifier, Alignment.Center,
                        ContentScale.Fit, 1.0f, null, composer, 440, 0
                    )
                    composer.end(true)
                    composer.startReplaceGroup(5004770)
                    // The save lambda is renewed only when onSave's slot (mask 0x1c00) reads 2048,
                    // i.e. changed.
                    val saveInvalid = (fullDirty and 0x1c00) == 2048
                    var rememberedSave = composer.rememberedValue()
                    if (saveInvalid || rememberedSave === empty) {
                        rememberedSave = { onSave() }
                        composer.updateRememberedValue(rememberedSave)
                    }
                    val onSaveClick = rememberedSave as () -> Unit
                    composer.end(false)
                    // Flags 0 make SaveImageButton compare its callback itself.
                    SaveImageButton(onSaveClick, composer, 0)
                    // Closes the outer column, which was only opened when a bitmap existed.
                    composer.end(true)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int ->
                    ImageGrid_djqs_MU(uri, width, height, onSave, onError, c as ComposerImpl, changed or 1)
                }
            }
        }

        // Full-size column that centres a loading spinner vertically and horizontally.
        @JvmStatic
        fun Loader(changed: Int, composer: ComposerImpl) {
            composer.startRestartGroup(-180816361)
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, fillMaxSize)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The spinner is centred horizontally through an alignment element; the first
                // argument is true here while Content passes false.
                Dimension.LoadingSpinner(true, HorizontalAlignElement(Alignment.CenterHorizontally), composer, 6, 0)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> Loader(changed or 1, c as ComposerImpl) }
            }
        }

        // Full-width, 48-high Save button placed 30 below the content, calling onClick; the label
        // is the localized save string.
        @JvmStatic
        fun SaveImageButton(onClick: () -> Unit, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-647063188)
            // onClick uses 4 for changed and 2 for same; value 2 in the low two bits with bit 0
            // clear means the button can be skipped.
            val dirty = (if (composer.changedInstance(onClick)) 4 else 2) or changed
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val strings = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
                val companion = Modifier
                val columnModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 30f, 0.0f, 0.0f, 13)
                // Bottom arrangement puts the button box at the bottom of the column's height.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Bottom, Alignment.Start, composer, 6)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnMaterialized, setModifier)
                val boxModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 48f)
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, boxLocals, setLocals)
                Updater.init_impl(composer, boxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, boxMaterialized, setModifier)
                // onClick's bits 1 to 3 shifted left by 15 land in bits 16 to 18 (mask 0x70000),
                // ButtonView's sixth-parameter slot, so ButtonView can skip comparing the same
                // lambda again.
                ButtonViewKt.ButtonView_yndP2WQ(
                    null, strings.get(LocalizedStringKey.GENERAL_SAVE),
                    ButtonStyle.Primary.Blue(), ButtonSize.Large, null, onClick, false, true, false, 0.0f, 0.0f,
                    composer, ((dirty shl 15) and 0x70000) or 0xc00c00, 1873
                )
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> SaveImageButton(onClick, c as ComposerImpl, changed or 1) }
            }
        }

        // Image selection dialog. It launches the picker once on entry, stores the picked uri,
        // shows a preview, uploads on Save through the edit-profile model, and reports the
        // uploaded URL to onImageUploaded before dismissing; failures become a message with a
        // retry button.
        @JvmStatic
        fun SelectImageGallery(
            model: EditAthleteProfileViewModel,
            type: UserImageType,
            onImageUploaded: (String) -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(1282314186)
            // model and onImageUploaded are compared by instance; type is compared through its
            // ordinal, so two different UserImageType values always count as changed.
            val dirty = changed or (if (composer.changedInstance(model)) 4 else 2) or
                (if (composer.changed(type.ordinal)) 32 else 16) or
                (if (composer.changedInstance(onImageUploaded)) 256 else 128)
            // 146 = 2 + 16 + 128: all three arguments unchanged and bit 0 clear.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1168520582)
                val dialogScope = KoinApplicationKt.currentKoinScope(composer, 0)
                composer.startReplaceGroup(-1633490746)
                val dialogInvalid = composer.changed(null) or composer.changed(dialogScope)
                val rememberedDialog = composer.rememberedValue()
                val empty = Composer.Empty
                val dialogValue = if (dialogInvalid || rememberedDialog === empty) {
                    dialogScope.get<DialogViewModel>(DialogViewModel::class, null, null)
                        .also { composer.updateRememberedValue(it) }
                } else {
                    rememberedDialog
                }
                composer.end(false)
                composer.end(false)
                val dialogViewModel = dialogValue as DialogViewModel
                // The local activity is cast to MainActivity, so this screen only works when
                // hosted in that activity; any other host throws ClassCastException here.
                val activity = composer.consume(LocalActivityKt.LocalActivity) as MainActivity

                // Each of the four state holders is created once on first composition and kept in
                // its own slot without keys, so they reset only when this function leaves
                // composition.
                composer.startReplaceGroup(1849434622)
                var rememberedImage = composer.rememberedValue()
                if (rememberedImage === empty) {
                    rememberedImage = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedImage)
                }
                // Holds the uri delivered by the picker, null until one arrives.
                val pickedImage = rememberedImage as MutableState<Uri?>
                composer.end(false)
                composer.startReplaceGroup(1849434622)
                var rememberedError = composer.rememberedValue()
                if (rememberedError === empty) {
                    rememberedError = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedError)
                }
                // Holds the message shown to the user; null means no message block.
                val errorText = rememberedError as MutableState<String?>
                composer.end(false)
                composer.startReplaceGroup(1849434622)
                var rememberedFailed = composer.rememberedValue()
                if (rememberedFailed === empty) {
                    rememberedFailed = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(rememberedFailed)
                }
                // Set after a failed upload; it switches the action button to retry and makes it
                // call save.
                val failed = rememberedFailed as MutableState<Boolean>
                composer.end(false)
                composer.startReplaceGroup(1849434622)
                var rememberedUploading = composer.rememberedValue()
                if (rememberedUploading === empty) {
                    rememberedUploading = Updater.`mutableStateOf$default`(false)
                    composer.updateRememberedValue(rememberedUploading)
                }
                // True while an upload is in flight; Content shows the loader instead of the image
                // and message.
                val uploading = rememberedUploading as MutableState<Boolean>
                composer.end(false)
                composer.startReplaceGroup(5004770)
                var rememberedCallback = composer.rememberedValue()
                if (rememberedCallback === empty) {
                    // Writing the state from the activity's callback recomposes this function,
                    // which passes the new uri to Content.
                    rememberedCallback = { uri: Uri? -> pickedImage.value = uri }
                    composer.updateRememberedValue(rememberedCallback)
                }
                val uploadCallback = rememberedCallback as (Uri?) -> Unit
                composer.end(false)
                // Runs on every execution of the body, but always stores the same remembered
                // lambda under the same key, so repeated puts replace the entry with an identical
                // value.
                activity.imageUploadCallbackMap.put("GLOBAL_IMAGE_UPLOAD_KEY", uploadCallback)

                composer.startReplaceGroup(-1633490746)
                // The picker lambda is rebuilt when type's slot reads 32 or the activity instance
                // changed.
                val pickerInvalid = ((dirty and 0x70) == 32) or composer.changedInstance(activity)
                var rememberedPicker = composer.rememberedValue()
                if (pickerInvalid || rememberedPicker === empty) {
                    // The effect launches the system picker for this image type; its dispose does
                    // nothing, so leaving composition does not cancel a picker that is already
                    // open.
                    rememberedPicker = { _: DisposableEffectScope ->
                        activity.launchImagePicker(type)
                        object : DisposableEffectResult {
                            override fun dispose() {}
                        }
                    }
                    composer.updateRememberedValue(rememberedPicker)
                }
                val pickerEffect = rememberedPicker as (DisposableEffectScope) -> DisposableEffectResult
                composer.end(false)
                // Keyed on Unit, the effect runs once when the dialog enters composition; a
                // rebuilt picker lambda does not start the picker again.
                EffectsKt.DisposableEffect(Unit, pickerEffect, composer)

                // Built anew on each run and handed to the upload call, so it always writes into
                // the current state holders.
                val onUploadResult: (Result<String>) -> Unit = { result ->
                    uploading.value = false
                    result.onSuccess { url ->
                        onImageUploaded(url)
                        // On success the URL goes to the caller first and only then is the dialog
                        // dismissed.
                        dialogViewModel.dismissDialog()
                    }.onFailure { error ->
                        failed.value = true
                        // A failure marks failed and stores the error message; if the message is
                        // null, Content shows the preview again with no message or action button.
                        errorText.value = error.message
                    }
                }
                // The dialog layout hosts the content through a remembered composable lambda; the
                // state values are read inside it, so state changes recompose only that lambda.
                DrawableUtils.DialogScreenLayout(
                    null, false,
                    Thread_jvmKt.rememberComposableLambda(475160247, { content: Composer, contentChanged: Int ->
                        val contentComposer = content as ComposerImpl
                        if ((contentChanged and 3) == 2 && contentComposer.skipping) {
                            contentComposer.skipToGroupEnd()
                        } else {
                            Content(
                                failed.value, uploading.value, pickedImage.value, errorText.value,
                                {
                                    // Retry clears the failure and message before relaunching the
                                    // picker, so the next result starts from a clean state.
                                    failed.value = false
                                    errorText.value = null
                                    activity.launchImagePicker(type)
                                },
                                { dialogViewModel.dismissDialog() },
                                { uri: Uri?, context: Context ->
                                    uploading.value = true
                                    model.uploadImage(context, uri, type, onUploadResult)
                                },
                                { error: Exception -> errorText.value = error.message },
                                contentComposer, 0
                            )
                        }
                    }, composer), composer, 390, 2
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int ->
                    SelectImageGallery(model, type, onImageUploaded, c as ComposerImpl, changed or 1)
                }
            }
        }

        // Labelled option field: a small label offset 8, then a 48-high pill-shaped grey row that
        // calls onClick when tapped, holding the option text at 0.9 weight and a dropdown arrow at
        // 0.1 weight.
        @JvmStatic
        @OptIn(ExperimentalComposeUiApi::class)
        fun SelectOptionLayout(
            modifier: Modifier,
            labelText: String,
            controlKey: String,
            optionText: String,
            onClick: () -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(566968321)
            var dirty: Int
            // Five slots, each compared only when the caller left it empty: modifier 4/2,
            // labelText 32/16, controlKey 256/128, optionText 2048/1024, onClick 16384/8192.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(labelText)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(controlKey)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(optionText)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
            }
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                // The caller's modifier is applied to the outer column only; the field below
                // always fills that column's width.
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnMaterialized, setModifier)
                val labelStyle = OldTypography.Overline.S(colors.grey1)
                val companion = Modifier
                BitsKt.CFText_dtnedNo(
                    labelText, labelStyle, OffsetKt.`offset_VpY3zN4$default`(companion, 8f, 0.0f, 2), null, null,
                    false, 0, null, 0, false, composer, ((dirty shr 3) and 0xe) or 0x180, 1016
                )
                // Order matters: fixed height, clip to the pill shape, grey fill, then the click
                // handler, then 15 of horizontal padding inside the clickable area so the text and
                // arrow stay off the rounded ends.
                val fieldModifier = OffsetKt.`padding_VpY3zN4$default`(
                    ClickableKt.`clickable_oSLSa3U$default`(
                        ImageKt.background_bw27NRU(
                            ClipKt.clip(
                                SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 48f),
                                RoundedCornerShapeKt.CircleShape
                            ), colors.grey2, ColorKt.RectangleShape
                        ), false, null, onClick, 15
                    ), 15f, 0.0f, 2
                )
                // SpaceBetween pushes the text to the start and the arrow to the end, both centred
                // vertically.
                val fieldPolicy = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
                val fieldHash = composer.compositeKeyHashCode.hashCode()
                val fieldLocals = composer.currentCompositionLocalScope()
                val fieldMaterialized = AbsoluteAlignment.materializeModifier(composer, fieldModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, fieldPolicy, setMeasurePolicy)
                Updater.set_impl(composer, fieldLocals, setLocals)
                Updater.init_impl(composer, fieldHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, fieldMaterialized, setModifier)
                val textWeight = 0.9f
                // Validates that the weight is positive; with the constant 0.9 the throw is never
                // reached.
                if (!(textWeight > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // The weight is capped at Float.MAX_VALUE, and the true flag makes the child fill
                // the width share it is given.
                val textWeightElement = LayoutWeightElement(
                    if (textWeight > Float.MAX_VALUE) Float.MAX_VALUE else textWeight, true
                )
                // Lowercasing with Locale.ROOT gives the same tag on every device locale; for
                // example "GENDER" becomes "gender" even under a Turkish locale.
                val testTag = controlKey.lowercase(Locale.ROOT)
                val taggedModifier = TestTagKt.testTag(companion, testTag)
                composer.startReplaceGroup(1849434622)
                var rememberedSemantics = composer.rememberedValue()
                if (rememberedSemantics === Composer.Empty) {
                    // Exposes test tags as resource ids so UI automation can find the field by its
                    // tag; the lambda captures nothing and is remembered once without keys.
                    rememberedSemantics = { receiver: SemanticsPropertyReceiver -> receiver.testTagsAsResourceId = true }
                    composer.updateRememberedValue(rememberedSemantics)
                }
                val semanticsBlock = rememberedSemantics as (SemanticsPropertyReceiver) -> Unit
                composer.end(false)
                val semanticsModifier = SemanticsModifierKt.semantics(taggedModifier, false, semanticsBlock)
                val black = colors.black
                val fontSize = OldTypography.Body.FontSizes.M
                val fontWeight = FontWeight.W600
                BitsKt.CFText_dtnedNo(
                    optionText, OldTypography.Body.Auto(black, fontWeight, TextUnit(fontSize), 36), textWeightElement,
                    semanticsModifier, null, true, 0, null, 0, false, composer, ((dirty shr 9) and 0xe) or 0x30000, 976
                )
                val arrowWeight = 0.1f
                if (!(arrowWeight > 0.0)) {
                    InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                val arrowWeightElement = LayoutWeightElement(
                    if (arrowWeight > Float.MAX_VALUE) Float.MAX_VALUE else arrowWeight, true
                )
                val arrowBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterEnd, false)
                val arrowBoxHash = composer.compositeKeyHashCode.hashCode()
                val arrowBoxLocals = composer.currentCompositionLocalScope()
                // The arrow box gets only the weight element as its modifier, and CenterEnd keeps
                // the arrow flush with the end of its 0.1 share.
                val arrowBoxMaterialized = AbsoluteAlignment.materializeModifier(composer, arrowWeightElement)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, arrowBoxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, arrowBoxLocals, setLocals)
                Updater.init_impl(composer, arrowBoxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, arrowBoxMaterialized, setModifier)
                IconKt.Icon_ww6aTOc(Util.painterResource(R.drawable.ic_dropdown_arrow, composer, 0), null, null, 0L, composer, 56, 12)
                // Closes the arrow box, then the field row, then the outer column.
                composer.end(true)
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int ->
                    SelectOptionLayout(modifier, labelText, controlKey, optionText, onClick, c as ComposerImpl, changed or 1)
                }
            }
        }

        // Generic container that measures every child with the incoming constraints, sizes itself
        // to the widest and tallest child, and places all children at its top-left corner; content
        // is invoked inside it.
        @JvmStatic
        fun SimpleLayout(modifier: Modifier, content: ComposableLambdaImpl, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1854833411)
            // Only the modifier is compared here; the content lambda's bits come solely from the
            // caller's flags.
            val dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            // shouldExecute runs the body when something is reported changed or bit 0 forces it,
            // and otherwise lets the composer skip; the else branch then calls skipToGroupEnd.
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                var rememberedPolicy = composer.rememberedValue()
                // The policy captures nothing, so it is built once and kept without keys.
                if (rememberedPolicy === Composer.Empty) {
                    // Children are stacked at the top-left corner; the layout takes the largest child size.
                    rememberedPolicy = MeasurePolicy { measurables, constraints ->
                        val placeables = measurables.map { it.measure(constraints) }
                        // With no children both maxima are null and the layout is 0 by 0. Example:
                        // children of 100 × 40 and 60 × 80 give a 100 × 80 layout.
                        layout(placeables.maxOfOrNull { it.width } ?: 0, placeables.maxOfOrNull { it.height } ?: 0) {
                            placeables.forEach { it.place(0, 0) }
                        }
                    }
                    composer.updateRememberedValue(rememberedPolicy)
                }
                val policy = rememberedPolicy as MeasurePolicy
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // Flags 6 fill the content lambda's first slot, so it treats its scope argument as
                // unchanged.
                content.invoke(composer, 6)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> SimpleLayout(modifier, content, c as ComposerImpl, changed or 1) }
            }
        }

        // Packs x into the upper and y into the lower 32 bits.
        @JvmStatic
        fun Velocity(x: Float, y: Float): Long {
            // toLong sign-extends, but the shift by 32 pushes those extra bits out, leaving x's
            // raw bits in the upper half.
            val xBits = x.toRawBits().toLong()
            // The mask stops a negative y from sign-extending into the upper half; without it, y =
            // -1f would set all 32 upper bits and overwrite x.
            return (y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)
        }

        // Turns protocols into their ALPN identifiers, dropping HTTP/1.0; for example HTTP_2 and
        // HTTP_1_1 yield "h2" and "http/1.1".
        @JvmStatic
        fun alpnProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            return protocols
                .filter { it != Protocol.HTTP_1_0 }
                .mapTo(ArrayList()) { it.protocol }
        }

        // Blocks the calling thread until task finishes and returns its result. Checks run in
        // order: not on the main thread, not on the thread named GoogleApiHandler, task not null.
        @JvmStatic
        fun await(task: Task<*>): Any? {
            zzah.checkNotMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && looper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }

            zzah.checkNotNull(task, "Task must not be null")

            // A task that has already finished returns right away without registering listeners.
            if (task.isComplete) return resultOrThrow(task)

            // A single zzad listener is registered for success, failure and cancellation with the
            // same executor, so any of the three outcomes reaches it.
            val listener = zzad()
            val executor = TaskExecutors.zza
            task.addOnSuccessListener(executor, listener)
            task.addOnFailureListener(executor, listener)
            task.addOnCanceledListener(executor, listener)
            // Waits on the listener's zza field with no timeout and can throw
            // InterruptedException.
            listener.zza.await()

            // After the wait the outcome is read through resultOrThrow, so failure and
            // cancellation surface as exceptions.
            return resultOrThrow(task)
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun await(task: Task<*>, timeout: Long, unit: TimeUnit): Any? {
            zzah.checkNotMainThread("Must not be called on the main application thread")
            val looper = Looper.myLooper()
            if (looper != null && looper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }

            zzah.checkNotNull(task, "Task must not be null")
            zzah.checkNotNull(unit, "TimeUnit must not be null")

            if (task.isComplete) return resultOrThrow(task)

            val listener = zzad()
            val executor = TaskExecutors.zza
            task.addOnSuccessListener(executor, listener)
            task.addOnFailureListener(executor, listener)
            task.addOnCanceledListener(executor, listener)
            // If the wait returns false the time ran out; the task keeps running and only this
            // caller stops waiting.
            if (!listener.zza.await(timeout, unit)) {
                throw TimeoutException("Timed out waiting for Task")
            }

            return resultOrThrow(task)
        }

        // Creates a zzw task, hands a zzm built from it and the callable to the executor, and
        // returns the task immediately without waiting for the callable.
        @JvmStatic
        fun call(executor: Executor, callable: Callable<*>): zzw<Any?> {
            zzah.checkNotNull(executor, "Executor must not be null")
            val task = zzw<Any?>()
            executor.execute(zzm(task, callable, false, 2))
            return task
        }

        // Cancels the channel, reusing cause when it already is a CancellationException and
        // otherwise wrapping it (or null) in a new one with a fixed message.
        @JvmStatic
        fun cancelConsumed(channel: ReceiveChannel<*>, cause: Throwable?) {
            val cancellation = cause as? CancellationException
            channel.cancel(cancellation ?: CancellationException("Channel was consumed, consumer had failed", cause))
        }

        // Returns the charset named by the content type's charset parameter, or null when the
        // parameter is missing or names a charset that is illegal or unsupported on this runtime.
        @JvmStatic
        fun charset(contentType: ContentType): Charset? {
            val charset = contentType.parameter("charset")
            if (charset != null) {
                return try {
                    // Charset.forName throws IllegalCharsetNameException and
                    // UnsupportedCharsetException, both subclasses of IllegalArgumentException, so
                    // either case falls into the catch and yields null.
                    Charset.forName(charset)
                } catch (cause: IllegalArgumentException) {
                    null
                }
            }
            return null
        }

        // Encodes ALPN protocol names as a byte array, each name preceded by a one-byte length;
        // HTTP/1.0 is skipped.
        @JvmStatic
        @Throws(EOFException::class)
        fun concatLengthPrefixed(protocols: List<Protocol>): ByteArray {
            val result = Buffer()

            for (protocol in alpnProtocolNames(protocols)) {
                // Example: HTTP_2 and HTTP_1_1 give 2, 'h', '2', 8,
                // 'h','t','t','p','/','1','.','1' for 12 bytes in total.
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }

            // Drains the whole buffer into the returned array.
            return result.readByteArray(result.size)
        }

        // Parses hex text into bytes, two characters per byte; upper and lower case digits are
        // both accepted.
        @JvmStatic
        fun decode(hex: String): ByteArray {
            // An odd length throws IllegalArgumentException before any byte is parsed.
            require(hex.length % 2 == 0) { "Expected a string of even length" }
            return ByteArray(hex.length / 2).apply {
                for (i in 0 until hex.length step 2) {
                    val hi = Character.digit(hex[i], 16)
                    val lo = Character.digit(hex[i + 1], 16)

                    // Character.digit returns -1 for non-hex characters, which trips this check;
                    // "0aff" gives 0x0a and 0xff (the byte -1).
                    require(hi != -1 && lo != -1) { "input is not hexadecimal" }
                    this[i / 2] = (hi * 16 + lo).toByte()
                }
            }
        }

        // Writes each byte as two lowercase hex digits; the result is twice as long as the input.
        @JvmStatic
        fun encode(data: ByteArray): String {
            val result = StringBuilder(2 * data.size)

            for (b in data) {
                // Masking to 0..255 removes the sign, so byte -1 gives 255 and then 'f', 'f'
                // instead of a negative index.
                val i = b.toInt() and 0xff

                result.append("0123456789abcdef"[i shr 4])
                result.append("0123456789abcdef"[i and 0xf])
            }

            return result.toString()
        }

        // Compares two packed Long values for equality.
        @JvmStatic
        fun equals_impl0(first: Long, second: Long): Boolean {
            return first == second
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        // Loads the WebView support glue class through WebView's own class loader without
        // initializing it, then calls its static factory method (null receiver) and casts the
        // result; any step may throw one of the declared exceptions.
        fun fetchGlueProviderFactoryImpl(): InvocationHandler {
            return Class.forName(
                "org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                WebView.getWebViewClassLoader()
            ).getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        // Creates a zzw task and passes exception to its zza method before returning it.
        @JvmStatic
        fun forException(exception: Exception): zzw<Any?> {
            val task = zzw<Any?>()
            task.zza(exception)
            return task
        }

        // Creates a zzw task and passes result to its zzb method before returning it.
        @JvmStatic
        fun forResult(result: Any?): zzw<Any?> {
            val task = zzw<Any?>()
            task.zzb(result)
            return task
        }

        // Returns the class captured by a contextual descriptor, looking through any number of
        // nullable wrappers; other descriptors give null.
        @JvmStatic
        fun getCapturedKClass(descriptor: SerialDescriptor): KClass<*>? = when (descriptor) {
            is ContextDescriptor -> descriptor.kClass
            is SerialDescriptorForNullable -> getCapturedKClass(descriptor.original)
            else -> null
        }

        // Converts a height between units. FtToCm returns whole centimetres; CmToFt returns feet
        // plus rounded inches. Any other param type throws NoWhenBranchMatchedException.
        @JvmStatic
        fun invoke(param: TextKt): BitsKt {
            if (param is ConvertHeightUseCase.Param.FtToCm) {
                val feet = param.feet
                val inch = param.inch
                // Dividing feet by 0.0328084 (feet per centimetre) gives centimetres; for example
                // 6 feet and 0 inches is 182.88, rounded to 183.
                return ConvertHeightUseCase.Result.Metric(((inch / 12 + feet) / 0.0328084).roundToInt())
            }
            if (param !is ConvertHeightUseCase.Param.CmToFt) {
                throw NoWhenBranchMatchedException()
            }
            // Example: 180 cm is 5.9055 feet, so feet = 5 and the fraction 0.9055 × 12 = 10.87
            // rounds to 11, giving 5 ft 11 in.
            val totalFeet = param.cm * 0.0328084
            var feet = totalFeet.toInt()
            val fraction = totalFeet - feet
            // Math.rint rounds half to even; a zero fraction gives 0 inches without rounding.
            var inches = if (fraction > 0.0) Math.rint(fraction * 12).toInt() else 0
            // Rounding can reach 12: 182 cm is 5.971 feet and 0.971 × 12 = 11.65 rounds to 12,
            // which is carried over to 6 ft 0 in.
            if (inches == 12) {
                feet += 1
                inches = 0
            }
            return ConvertHeightUseCase.Result.Imperial(feet, inches)
        }

        // True only when the java.vm.name system property is exactly "Dalvik"; a null property
        // gives false.
        @JvmStatic
        fun isAndroid(): Boolean {
            return System.getProperty("java.vm.name") == "Dalvik"
        }

        // Parses text with the given format, which must be a PatternDateFormat or the cast throws
        // ClassCastException; text that does not match throws HttpException naming both the text
        // and the pattern.
        @JvmStatic
        fun `parse$default`(format: DateFormat, text: String): DateTimeTz {
            val pattern = format as PatternDateFormat
            val result = pattern.tryParse(text, true)
            if (result == null) {
                throw HttpException("Not a valid format: '$text' for '$pattern'")
            }
            return result
        }

        // Returns the PCR of a transport stream packet for the given PID, or the unset time.
        @JvmStatic
        fun readPcrFromPacket(pcrData: ParsableByteArray, limit: Int, pcrPid: Int): Long {
            // Reading starts at limit, so callers pass the offset of the packet to inspect.
            pcrData.position = limit
            // Fewer than 5 bytes left is too short for the 4-byte header plus the following byte.
            if (pcrData.bytesLeft() < 5) {
                return -9223372036854775807L
            } else {
                val pcrPacketHeader = pcrData.readInt()
                // A set 0x800000 bit in the header int rejects the packet at once.
                if (pcrPacketHeader.and(0x800000) != 0) {
                    return -9223372036854775807L
                } else if (pcrPacketHeader.and(0x1fff00).shr(8) != pcrPid) {
                    return -9223372036854775807L
                } else {
                    // Requires header bit 0x20, a following byte of at least 7, at least 7 bytes
                    // left, and bit 0x10 in the next byte. The checks short-circuit, so bytes are
                    // consumed only as far as the checks get.
                    if (pcrPacketHeader.and(0x20) != 0 && pcrData.readUnsignedByte() >= 7 && pcrData.bytesLeft() >= 7 &&
                        pcrData.readUnsignedByte().and(0x10) == 0x10
                    ) {
                        val pcrBuffer = ByteArray(6)
                        pcrData.readBytes(pcrBuffer, 0, pcrBuffer.size)
                        // Builds a 33-bit value from four whole bytes and the top bit of the
                        // fifth; the sixth byte is read but unused. Example: bytes 0, 0, 0, 1,
                        // 0x80 give (1 shl 1) or 1 = 3.
                        val pcrValue = pcrBuffer[0].toLong().and(255L).shl(25)
                            .or(pcrBuffer[1].toLong().and(255L).shl(17))
                            .or(pcrBuffer[2].toLong().and(255L).shl(9))
                            .or(pcrBuffer[3].toLong().and(255L).shl(1))
                            .or(pcrBuffer[4].toLong().and(255L).shr(7))
                        return pcrValue
                    } else {
                        return -9223372036854775807L
                    }
                }
            }
        }

        // Returns the pixel value of a Dimension.Pixels; any other dimension maps by scale ordinal
        // to Int.MIN_VALUE (ordinal 0) or Int.MAX_VALUE (ordinal 1), and other ordinals throw.
        @JvmStatic
        fun toPx(dimension: Dimension, scale: Scale): Int {
            if (dimension is Dimension.Pixels) {
                return dimension.px
            }
            return when (scale.ordinal) {
                0 -> Int.MIN_VALUE
                1 -> Int.MAX_VALUE
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Reads the same layout Velocity writes, x in the upper 32 bits and y in the lower.
        @JvmStatic
        fun toString_impl(packed: Long): String {
            val xBits = (packed shr 32).toInt()
            val x = Float.fromBits(xBits)
            val yBits = (packed and 0xffffffffL).toInt()
            // Equal halves print the one-value circular form; NaN never equals itself, so a NaN
            // pair always prints as elliptical.
            if (x == Float.fromBits(yBits)) {
                return "CornerRadius.circular(" + _SvgUtils.toStringAsFixed(Float.fromBits(xBits)) + ")"
            }
            return "CornerRadius.elliptical(" + _SvgUtils.toStringAsFixed(Float.fromBits(xBits)) + ", " +
                _SvgUtils.toStringAsFixed(Float.fromBits(yBits)) + ")"
        }

        // Settings changes are ignored.
        @JvmStatic
        fun update(settings: Settings, type: Int) {
        }

        // Throws HttpException with template filled in with arg when condition is false; otherwise
        // does nothing.
        @JvmStatic
        fun verify(template: String, arg: Any?, condition: Boolean) {
            if (!condition) {
                throw HttpException(TextKt.lenientFormat(template, arg))
            }
        }

        // Returns a zzw task tied to all given tasks through one zzaf listener created with the
        // task count. A null or empty list gives forResult(null) instead.
        @JvmStatic
        fun whenAll(tasks: List<Task<*>?>?): zzw<Any?> {
            if (tasks != null && !tasks.isEmpty()) {
                // Every element is checked before any listener is attached, so a null anywhere
                // throws NullPointerException without side effects on the other tasks.
                for (task in tasks) {
                    if (task == null) throw NullPointerException("null tasks are not accepted")
                }
                val result = zzw<Any?>()
                val listener = zzaf(tasks.size, result)
                // The same listener is attached for success, failure and cancellation to every
                // task.
                for (task in tasks as List<Task<*>>) {
                    val executor = TaskExecutors.zza
                    task.addOnSuccessListener(executor, listener)
                    task.addOnFailureListener(executor, listener)
                    task.addOnCanceledListener(executor, listener)
                }
                return result
            }
            return forResult(null)
        }

        // With no tasks it returns forResult of an empty list; otherwise it chains whenAll on the
        // tasks with a zzab continuation run on the main-thread executor.
        @JvmStatic
        fun whenAllComplete(vararg tasks: Task<*>): Task<*> {
            if (tasks.isEmpty()) {
                return forResult(Collections.EMPTY_LIST)
            }
            val taskList: Collection<Task<*>> = Arrays.asList(*tasks)
            val mainThread = TaskExecutors.MAIN_THREAD
            // A non-empty vararg always yields a non-empty list, so this branch is the one taken.
            if (!taskList.isEmpty()) {
                val list = taskList as List<Task<*>>
                return whenAll(list).continueWithTask(mainThread, zzab(list, 0))
            }
            return forResult(Collections.EMPTY_LIST)
        }

        // Adds a charset parameter only to text types, compared case-insensitively; for example
        // text/plain gains the charset name, while application/json is returned unchanged.
        @JvmStatic
        fun withCharsetIfNeeded(contentType: ContentType, charset: Charset): ContentType {
            val baseType = contentType.contentType.lowercase(Locale.ROOT)
            if (baseType != "text") {
                return contentType
            }
            return contentType.withParameter("charset", _SvgUtils.getName(charset))
        }

        // Returns the result of a successful task. Otherwise the task is cast to zzw; when its zzd
        // flag is set, it throws CancellationException, else ExecutionException wrapping the
        // task's exception.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun resultOrThrow(task: Task<*>): Any? {
            if (task.isSuccessful) return task.result

            if ((task as zzw<*>).zzd) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.exception)
        }

        // Full-width close header for the image dialog: the whole padded area (12 top, 28 end) is
        // clickable and shows a white close icon at the end.
        @JvmStatic
        fun Header(onClose: () -> Unit, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(-1125203309)
            val dirty = (if (composer.changedInstance(onClose)) 4 else 2) or changed
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 12f, 28f, 0.0f, 9
                )
                composer.startReplaceGroup(5004770)
                // onClose is the first parameter, so its slot is bits 1 to 3 and a value of 4
                // means changed; only then is the lambda rebuilt.
                val clickInvalid = (dirty and 0xe) == 4
                var rememberedClick = composer.rememberedValue()
                if (clickInvalid || rememberedClick === Composer.Empty) {
                    rememberedClick = { onClose() }
                    composer.updateRememberedValue(rememberedClick)
                }
                val onCloseClick = rememberedClick as () -> Unit
                composer.end(false)
                // Clickable is applied to the padded full-width modifier, so taps anywhere in the
                // header strip close the dialog, not just on the icon.
                val clickableModifier = ClickableKt.`clickable_oSLSa3U$default`(paddedModifier, false, null, onCloseClick, 15)
                val topArrangement = Arrangement.Top
                val endAlignment = Alignment.End
                val policy = ColumnKt.columnMeasurePolicy(topArrangement, endAlignment, composer, 48)
                val hash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(composer, clickableModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.init_impl(composer, hash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val painter: Painter = Util.painterResource(R.drawable.ic_close, composer, 0)
                val white = colors.white
                IconKt.Icon_ww6aTOc(painter, null, HorizontalAlignElement(endAlignment), white, composer, 56, 0)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = { c: Composer, _: Int -> Header(onClose, c as ComposerImpl, changed or 1) }
            }
        }

        // Stateless body of the image dialog: black full-screen column with a close header, then a
        // loader while uploading, or the preview with Save and, when a message exists, the message
        // plus an action button that retries or picks another image.
        @JvmStatic
        fun Content(
            failed: Boolean,
            loading: Boolean,
            uri: Uri?,
            message: String?,
            onSelectDifferent: () -> Unit,
            onClose: () -> Unit,
            onSave: (Uri?, Context) -> Unit,
            onError: (Exception) -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(301762325)
            // Eight slots, three bits each: failed, loading, uri, message, onSelectDifferent,
            // onClose, onSave, onError, using the values 4/2, 32/16, 256/128 and so on up to
            // 8388608/4194304.
            val dirty = changed or (if (composer.changed(failed)) 4 else 2) or (if (composer.changed(loading)) 32 else 16) or
                (if (composer.changedInstance(uri)) 256 else 128) or
                (if (composer.changed(message)) 2048 else 1024) or
                (if (composer.changedInstance(onSelectDifferent)) 16384 else 8192) or
                (if (composer.changedInstance(onClose)) 131072 else 65536) or
                (if (composer.changedInstance(onSave)) 1048576 else 524288) or
                (if (composer.changedInstance(onError)) 8388608 else 4194304)
            // 4793490 is the sum of the eight "same" values 2 + 16 + 128 + 1024 + 8192 + 65536 +
            // 524288 + 4194304, so the body is skipped only when all eight are unchanged and bit 0
            // is clear.
            if ((dirty and 0x492493) == 4793490 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val strings = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                val colors = composer.consume(CompositionsKt.LocalColors) as Colors
                composer.startReplaceGroup(1849434622)
                var rememberedInteraction = composer.rememberedValue()
                val empty = Composer.Empty
                if (rememberedInteraction === empty) {
                    // The interaction source is created once and passed to the click-swallowing
                    // box below, with no indication.
                    rememberedInteraction = MutableInteractionSourceImpl()
                    composer.updateRememberedValue(rememberedInteraction)
                }
                val interactionSource = rememberedInteraction as MutableInteractionSourceImpl
                composer.end(false)
                val configuration = composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration) as Configuration
                val screenWidth = configuration.screenWidthDp.toFloat()
                // Screen height in dp minus 44 and 128; for example 800 leaves 628 for the preview
                // box.
                val gridHeight = configuration.screenHeightDp.toFloat() - 44 - 128
                // After a failure the action button offers to try again; otherwise it offers
                // choosing a different image.
                val actionText = if (failed) {
                    strings.get(LocalizedStringKey.GENERAL_TRY_AGAIN)
                } else {
                    strings.get(LocalizedStringKey.IMAGE_UPLOAD_SELECT_DIFFERENT_CTA)
                }
                composer.startReplaceGroup(-1746271574)
                // The save lambda captures uri and context, so it is rebuilt when onSave's slot
                // reads 1048576 or either captured value changes.
                val saveInvalid = ((dirty and 0x380000) == 1048576) or
                    (composer.changedInstance(uri) or composer.changedInstance(context))
                var rememberedSave = composer.rememberedValue()
                if (saveInvalid || rememberedSave === empty) {
                    rememberedSave = { onSave(uri, context) }
                    composer.updateRememberedValue(rememberedSave)
                }
                val onSaveClick = rememberedSave as () -> Unit
                composer.end(false)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // Black fill over the full size gives the dialog its dark background behind the
                // header and preview.
                val columnModifier = ImageKt.background_bw27NRU(fillMaxSize, colors.black, ColorKt.RectangleShape)
                val topArrangement = Arrangement.Top
                val startAlignment = Alignment.Start
                val columnPolicy = ColumnKt.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalScope()
                val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set_impl(composer, columnLocals, setLocals)
                val setHash = ComposeUiNode.SetCompositeKeyHash
                Updater.init_impl(composer, columnHash, setHash)
                val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile_impl(composer, applyOnDeactivated)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set_impl(composer, columnMaterialized, setModifier)
                composer.startReplaceGroup(5004770)
                // The close lambda is rebuilt only when onClose's slot (mask 0x70000) reads
                // 131072, i.e. changed.
                val closeInvalid = (dirty and 0x70000) == 131072
                var rememberedClose = composer.rememberedValue()
                if (closeInvalid || rememberedClose === empty) {
                    rememberedClose = { onClose() }
                    composer.updateRememberedValue(rememberedClose)
                }
                val onCloseClick = rememberedClose as () -> Unit
                composer.end(false)
                Header(onCloseClick, composer, 0)
                composer.startReplaceGroup(1849434622)
                var rememberedNoOp = composer.rememberedValue()
                if (rememberedNoOp === empty) {
                    // Swallows clicks so they do not reach the content below.
                    rememberedNoOp = {}
                    composer.updateRememberedValue(rememberedNoOp)
                }
                val consumeClick = rememberedNoOp as () -> Unit
                composer.end(false)
                val companion = Modifier
                // The box consumes taps through a clickable with a remembered no-op and no
                // indication, so touches on it neither ripple nor reach anything below.
                val boxModifier = ClickableKt.`clickable_O2vRcR0$default`(companion, interactionSource, null, false, consumeClick, 28)
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val boxHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalScope()
                val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                Updater.set_impl(composer, boxLocals, setLocals)
                Updater.init_impl(composer, boxHash, setHash)
                Updater.reconcile_impl(composer, applyOnDeactivated)
                Updater.set_impl(composer, boxMaterialized, setModifier)
                // While loading, only the loader is shown; the preview and message are left out of
                // composition until loading ends.
                if (loading) {
                    composer.startReplaceGroup(-721403575)
                    Loader(0, composer)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-721311939)
                    composer.startReplaceGroup(115278771)
                    // The preview appears for a null or empty message. An empty string also passes
                    // the next check, so it shows the preview and an empty message block with the
                    // action button.
                    if (message == null || message.length == 0) {
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 30f))
                        if (uri != null) {
                            // onError's bits 22 to 24 shifted right by 9 land in bits 13 to 15
                            // (mask 0xe000), ImageGrid's fifth-parameter slot; the other arguments
                            // get no bits, so ImageGrid compares them itself.
                            ImageGrid_djqs_MU(uri, screenWidth, gridHeight, onSaveClick, onError, composer, (dirty shr 9) and 0xe000)
                        }
                    }
                    composer.end(false)
                    if (message != null) {
                        // The message column fills the remaining size with 20 of horizontal
                        // padding and centres its content vertically.
                        val messageModifier = OffsetKt.`padding_VpY3zN4$default`(fillMaxSize, 20f, 0.0f, 2)
                        val messagePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Center, startAlignment, composer, 6)
                        val messageHash = composer.compositeKeyHashCode.hashCode()
                        val messageLocals = composer.currentCompositionLocalScope()
                        val messageMaterialized = AbsoluteAlignment.materializeModifier(composer, messageModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, messagePolicy, setMeasurePolicy)
                        Updater.set_impl(composer, messageLocals, setLocals)
                        Updater.init_impl(composer, messageHash, setHash)
                        Updater.reconcile_impl(composer, applyOnDeactivated)
                        Updater.set_impl(composer, messageMaterialized, setModifier)
                        BitsKt.CFText_dtnedNo(
                            message, OldTypography.Body.MBold(colors.white),
                            HorizontalAlignElement(Alignment.CenterHorizontally), null, TextAlign(3),
                            false, 0, null, 0, false, composer, 0, 1000
                        )
                        _SvgUtils.VerticalSpacer__orJrPs(30f, null, composer, 6, 2)
                        composer.startReplaceGroup(-1746271574)
                        val failedUnchanged = (dirty and 0xe) == 4
                        // The action lambda is rebuilt when the save lambda changed, when failed's
                        // slot reads 4, or when onSelectDifferent's slot reads 16384.
                        val actionInvalid = composer.changed(onSaveClick) or failedUnchanged or
                            ((dirty and 0xe000) == 16384)
                        var rememberedAction = composer.rememberedValue()
                        if (actionInvalid || rememberedAction === empty) {
                            rememberedAction = {
                                if (failed) {
                                    onSaveClick()
                                } else {
                                    onSelectDifferent()
                                }
                            }
                            composer.updateRememberedValue(rememberedAction)
                        }
                        val onActionClick = rememberedAction as () -> Unit
                        composer.end(false)
                        // Flags 0 let ActionButton compare its text and lambda itself.
                        ActionButton(actionText, onActionClick, composer, 0)
                        composer.end(true)
                    }
                    // Closes the outer replace group of the non-loading branch, after the message
                    // column when one was drawn.
                    composer.end(false)
                }
                // Closes the click-swallowing box node and then the full-screen column node.
                composer.end(true)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The replay block captures all eight arguments, so a restart redraws this dialog
                // with the same values until its parent passes new ones.
                scope.block = { c: Composer, _: Int ->
                    Content(
                        failed, loading, uri, message, onSelectDifferent, onClose, onSave, onError,
                        c as ComposerImpl, changed or 1
                    )
                }
            }
        }
    }
}
