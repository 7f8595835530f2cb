package okhttp3

import android.content.ComponentCallbacks
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewParent
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ScaffoldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Thread_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.graphics.PathParser
import androidx.core.view.ViewCompat.Api21Impl
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder
import androidx.work.Constraints
import androidx.work.impl.utils.EnqueueUtilsKt
import androidx.work.impl.utils.NetworkRequestCompat
import coil.compose.AsyncImageKt
import coil.util.DrawableUtils
import coil.util._Bitmaps
import coil.util._SvgUtils
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonViewKt
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.games.android.ui.util.CompositionsKt
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.network.responses.AchievementResponse
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.google.android.gms.tasks.zzm
import com.google.android.material.elevation.ElevationOverlayProvider
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.common.base.Function
import com.google.common.util.concurrent.AbstractTransformFuture
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.DirectExecutor
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.`MoreExecutors$5`
import io.ktor.client.call.UtilsKt
import io.ktor.client.utils.EmptyContent
import io.ktor.http.cio.internals.AsciiCharTree
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.OutgoingContent.ByteArrayContent
import io.ktor.http.content.OutgoingContent.ReadChannelContent
import io.ktor.http.content.OutgoingContent.WriteChannelContent
import io.ktor.utils.io.jvm.javaio.copyTo
import io.ktor.utils.io.writer
import korlibs.memory.BitsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.Padding
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import okhttp3.internal.toNonNegativeInt
import okio.Options
import okio.`AsyncTimeout$Companion`
import org.koin.compose.KoinApplicationKt
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import org.slf4j.helpers.Util
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.logging.Logger
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Base type with two optional string flags, deviceCacheFlag and metadataFlag. Both return null
 * unless a subclass overrides the getter.
 */
abstract class CacheControlCompanion {
    open val deviceCacheFlag: String?
        get() = null

    open val metadataFlag: String?
        get() = null
}

/**
 * Draws a large blue primary ButtonView. Each parameter adds one of two bits: text adds 4 if it
 * changed and 2 if not, enabled adds 32 or 16, and onClick adds 256 or 128. The index argument is
 * ORed in as the caller's bits.
 */
fun ActionButton(index: Int, composer: ComposerImpl, text: String, onClick: Function0<Unit>, enabled: Boolean) {
    composer.startRestartGroup(248109116)
    val dirty = (if (composer.changed(text)) 4 else 2) or index or (if (composer.changed(enabled)) 32 else 16) or (if (composer.changedInstance(onClick)) 256 else 128)
    // Masking with 0x93 keeps each parameter's "unchanged" bit and bit 0. The result equals 0x92
    // (2|16|128) only when text, enabled and onClick are all unchanged. Even then the body is
    // skipped only if the composer allows skipping.
    if ((dirty and 0x93) == 0x92 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The shifts move each parameter's bits into the slot ButtonView uses for that argument,
        // with three bits per argument starting at bit 1. Text's 0x0e shifted left by 3 lands at
        // 0x70, its second argument. onClick's 0x380 shifted left by 9 lands at 0x70000, the sixth
        // argument. Enabled's 0x70 shifted left by 15 lands at 0x380000, the seventh argument.
        ButtonViewKt.ButtonView_yndP2WQ(null, text, ButtonStyle.Primary.Blue(), ButtonSize.Large, null, onClick, enabled, false, false, 0.0f, 0.0f, composer, (dirty shl 3 and 0x70) or 0xc00 or (dirty shl 9 and 0x70000) or (dirty shl 15 and 0x380000), 1937)
    }
    // endRestartGroup returns a scope only when this group read observable state. The stored block
    // re-runs just this function with the captured arguments, so recomposition does not have to
    // start from the caller.
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> ActionButton(index, c as ComposerImpl, text, onClick, enabled) }
    }
}

/**
 * Lays out a full-width LazyColumn for the given label, close callback and statuses. The list's
 * content builder is remembered so it is not re-created on every recomposition.
 */
fun Content(label: String, onCloseCallback: Function0<Unit>, statuses: List<*>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(-883976544)
    // When the caller has already set the label's bits (mask 6), those bits are trusted. Otherwise
    // composer.changed decides, giving 4 for changed and 2 for unchanged. ScoreInfoModal relies on
    // this to forward its own label bits.
    val effect: Int = if ((changed and 6) == 0) changed or (if (composer.changed(label)) 4 else 2) else changed
    val dirty = effect or (if (composer.changedInstance(onCloseCallback)) 32 else 16) or (if (composer.changedInstance(statuses)) 256 else 128)
    if ((dirty and 0x93) == 0x92 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val colors: Colors = composer.consume(CompositionsKt.LocalColors) as Colors
        val modifier: Modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
        composer.startReplaceGroup(-1224400529)
        // The remembered builder is rebuilt when any of four things happen: the label is flagged
        // changed ((dirty and 0xe) == 4), the colors change, the close callback is flagged changed
        // ((dirty and 0x70) == 32), or the statuses instance differs.
        val invalid: Boolean = ((dirty and 0xe) == 4) or composer.changed(colors) or ((dirty and 0x70) == 32) or composer.changedInstance(statuses)
        var rememberedValue: Any? = composer.rememberedValue()
        // Composer.Empty means nothing has been remembered yet at this slot, which happens on the
        // first composition. A value is created then even when no input is flagged as changed.
        if (invalid || rememberedValue == Composer.Empty) {
            rememberedValue = { _: LazyListScope -> }
            composer.updateRememberedValue(rememberedValue)
        }
        // Closes the replace group opened just above. Every start must be matched by an end in the
        // same order, or the slot table becomes misaligned.
        composer.end(false)
        DrawableUtils.LazyColumn(6, 510, null, null, null, null, null, composer, null, modifier, rememberedValue as Function1<LazyListScope, Unit>, false)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> Content(label, onCloseCallback, statuses, c as ComposerImpl, changed) }
    }
}

/**
 * Shows a small black secondary button. Its label is the localized unfollow text while isFollowing
 * is true and the follow text otherwise, and tapping it calls onToggleFollowAthlete.
 */
fun FollowButton(isFollowing: Boolean, onToggleFollowAthlete: Function0<Unit>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(117350095)
    val dirty = changed or (if (composer.changed(isFollowing)) 4 else 2) or (if (composer.changedInstance(onToggleFollowAthlete)) 32 else 16)
    // With only two parameters, the mask 0x13 checks bit 0 plus the "unchanged" bits 2 and 16. The
    // body is skipped when both are set.
    if ((dirty and 0x13) == 0x12 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val text: String
        val string: LocalizedString = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
        if (isFollowing) {
            // Locale.ROOT keeps the uppercasing independent of the device language, so letters
            // such as 'i' do not take locale-specific forms.
            text = string.get(LocalizedStringKey.GENERAL_UNFOLLOW).uppercase(Locale.ROOT)
        } else {
            text = string.get(LocalizedStringKey.GENERAL_FOLLOW).uppercase(Locale.ROOT)
        }
        // Shifting left by 12 moves the callback's bits from 0x70 to 0x70000, which is
        // ButtonView's sixth argument slot, the click handler.
        ButtonViewKt.ButtonView_yndP2WQ(null, text, ButtonStyle.Secondary.Black(1), ButtonSize.Small, null, onToggleFollowAthlete, false, false, false, 0.0f, 0.0f, composer, (dirty shl 12 and 0x70000) or 0x6000c00, 1745)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> FollowButton(isFollowing, onToggleFollowAthlete, c as ComposerImpl, changed) }
    }
}

/**
 * Draws a 24dp clickable column, aligned to the end, holding the filled save icon. A tap calls
 * function with this savedWorkout.
 */
fun RemoveIcon(savedWorkout: SavedWorkout, function: Function1<SavedWorkout, Unit>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(534257848)
    val dirty = changed or (if (composer.changedInstance(savedWorkout)) 4 else 2) or (if (composer.changedInstance(function)) 32 else 16)
    if ((dirty and 0x13) == 0x12 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val modifier: Modifier = SizeKt.size_3ABfNKs(Modifier, 24.0f)
        composer.startReplaceGroup(-1633490746)
        // The click lambda captures both inputs. It is rebuilt when function is flagged changed
        // ((dirty and 0x70) == 32) or when a different savedWorkout instance arrives.
        val invalid: Boolean = ((dirty and 0x70) == 32) or composer.changedInstance(savedWorkout)
        var rememberedValue: Any? = composer.rememberedValue()
        if (invalid || rememberedValue == Composer.Empty) {
            rememberedValue = { function(savedWorkout) }
            composer.updateRememberedValue(rememberedValue)
        }
        composer.end(false)
        val modifier2: Modifier = ClickableKt.`clickable_oSLSa3U$default`(modifier, false, null, rememberedValue as Function0<Unit>, 15)
        // Emitting a layout node always follows this sequence. First compute the measure policy,
        // the composite key hash, the current composition locals and the materialized modifier.
        // Then start a reusable node, create it on first insertion or reuse the existing one, and
        // set each property through Updater before adding children.
        val policy: MeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.End, composer, 48)
        val hashCode: Int = composer.compositeKeyHashCode.hashCode()
        val map: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifier2Material: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier2)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
        // init_impl writes the key hash only when the node is first created, while set_impl writes
        // a property whenever its value differs from the stored one.
        Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifier2Material, ComposeUiNode.SetModifier)
        // The icon is decorative, so it gets a null content description. Clicks are handled by the
        // surrounding column's clickable modifier.
        ImageKt.Image(Util.painterResource(R.drawable.ic_save_fill, composer, 0), null, null, null, null, 0.0f, null, composer, 56, 124)
        // end(true) closes the node group started by startReusableNode; passing true marks it as a
        // node rather than a plain group.
        composer.end(true)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> RemoveIcon(savedWorkout, function, c as ComposerImpl, changed) }
    }
}

/**
 * Takes no parameters, so recomposition can skip it only when changed is 0 and the composer is
 * skipping.
 */
fun SavedWorkoutScreen(changed: Int, composer: ComposerImpl) {
    composer.startRestartGroup(1785267408)
    if (changed != 0 || !composer.skipping) {
        // Resolves the view model from the current Koin scope and remembers it. It is resolved
        // again only if the scope instance changes. The changed(null) call stands for the absent
        // qualifier in the remember key.
        composer.startReplaceGroup(-1168520582)
        val scope: Scope = KoinApplicationKt.currentKoinScope(composer, 0)
        composer.startReplaceGroup(-1633490746)
        val changed1: Boolean = composer.changed(null) or composer.changed(scope)
        var rememberedValue: Any? = composer.rememberedValue()
        if (changed1 || rememberedValue == Composer.Empty) {
            rememberedValue = scope.get<MainSiteSavedWorkoutsViewModel>(MainSiteSavedWorkoutsViewModel::class, null, null)
            composer.updateRememberedValue(rememberedValue)
        }
        composer.end(false)
        composer.end(false)
        val viewModel: MainSiteSavedWorkoutsViewModel = rememberedValue as MainSiteSavedWorkoutsViewModel
        // Both states are collected here, so any emission from viewState or interactiveState
        // invalidates this function and recomposes the branches below.
        val collectAsState: State<*> = Updater.collectAsState(viewModel.viewState, composer)
        val collectAsState2: State<*> = Updater.collectAsState(viewModel.interactiveState, composer)
        composer.startReplaceGroup(-1168520582)
        val scope2: Scope = KoinApplicationKt.currentKoinScope(composer, 0)
        composer.startReplaceGroup(-1633490746)
        val changed2: Boolean = composer.changed(null) or composer.changed(scope2)
        var rememberedValue2: Any? = composer.rememberedValue()
        if (changed2 || rememberedValue2 == Composer.Empty) {
            rememberedValue2 = scope2.get<RouterManager>(RouterManager::class, null, null)
            composer.updateRememberedValue(rememberedValue2)
        }
        composer.end(false)
        composer.end(false)
        val routerManager: RouterManager = rememberedValue2 as RouterManager
        // This remember has no key, so the coroutine scope is created once per composition of this
        // screen and then kept.
        var rememberedValue3: Any? = composer.rememberedValue()
        if (rememberedValue3 == Composer.Empty) {
            rememberedValue3 = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedValue3)
        }
        val coroutineScope: CoroutineScope = rememberedValue3 as CoroutineScope
        composer.startReplaceGroup(1849434622)
        // The selected index starts at 0 and lives in snapshot state. Writes to it through
        // function7 or function11 recompose the readers.
        var rememberedValue4: Any? = composer.rememberedValue()
        if (rememberedValue4 == Composer.Empty) {
            rememberedValue4 = ParcelableSnapshotMutableIntState(0)
            composer.updateRememberedValue(rememberedValue4)
        }
        val indexState = rememberedValue4 as ParcelableSnapshotMutableIntState
        composer.end(false)
        composer.startReplaceGroup(-1633490746)
        val changedInstance: Boolean = composer.changedInstance(viewModel)
        var rememberedValue5: Any? = composer.rememberedValue()
        if (changedInstance || rememberedValue5 == Composer.Empty) {
            // Selecting an index only stores it in indexState. The lambda is rebuilt when the view
            // model instance changes.
            rememberedValue5 = { index: Int -> indexState.intValue = index }
            composer.updateRememberedValue(rememberedValue5)
        }
        val function7 = rememberedValue5 as Function1<Int, Unit>
        composer.end(false)
        composer.startReplaceGroup(-1633490746)
        val changedInstance2: Boolean = composer.changedInstance(viewModel) or composer.changedInstance(routerManager)
        var rememberedValue6: Any? = composer.rememberedValue()
        if (changedInstance2 || rememberedValue6 == Composer.Empty) {
            rememberedValue6 = { _: SavedWorkout -> }
            composer.updateRememberedValue(rememberedValue6)
        }
        val function9 = rememberedValue6 as Function1<SavedWorkout, Unit>
        composer.end(false)
        composer.startReplaceGroup(5004770)
        val changedInstance3: Boolean = composer.changedInstance(routerManager)
        var rememberedValue7: Any? = composer.rememberedValue()
        if (changedInstance3 || rememberedValue7 == Composer.Empty) {
            // The back action delegates to the router, which was resolved from Koin above.
            rememberedValue7 = { routerManager.goBack() }
            composer.updateRememberedValue(rememberedValue7)
        }
        val function10 = rememberedValue7 as Function0<Unit>
        composer.end(false)
        composer.startReplaceGroup(-1746271574)
        val changed3: Boolean = composer.changedInstance(coroutineScope) or composer.changedInstance(viewModel)
        var rememberedValue8: Any? = composer.rememberedValue()
        if (changed3 || rememberedValue8 == Composer.Empty) {
            // Resets the selected index to 0. Success receives this lambda both directly and
            // wrapped in function12.
            rememberedValue8 = { indexState.intValue = 0 }
            composer.updateRememberedValue(rememberedValue8)
        }
        val function11 = rememberedValue8 as Function0<Unit>
        composer.end(false)
        val unit: Unit = Unit
        composer.startReplaceGroup(5004770)
        val changedInstance4: Boolean = composer.changedInstance(viewModel)
        var rememberedValue9: Any? = composer.rememberedValue()
        if (changedInstance4 || rememberedValue9 == Composer.Empty) {
            val effect: suspend CoroutineScope.() -> Unit = { }
            rememberedValue9 = effect
            composer.updateRememberedValue(rememberedValue9)
        }
        composer.end(false)
        EffectsKt.LaunchedEffect(composer, unit, rememberedValue9 as Function2<CoroutineScope, Continuation<Unit>, Any?>)
        composer.startReplaceGroup(-1633490746)
        val changedInstance5: Boolean = composer.changedInstance(viewModel)
        var rememberedValue10: Any? = composer.rememberedValue()
        if (changedInstance5 || rememberedValue10 == Composer.Empty) {
            // The dispose callback calls viewModel.onDestroy(). Because the effect key is Unit, it
            // is disposed only when this screen leaves the composition, not on recomposition.
            rememberedValue10 = { _: DisposableEffectScope ->
                object : DisposableEffectResult {
                    override fun dispose() {
                        viewModel.onDestroy()
                    }
                }
            }
            composer.updateRememberedValue(rememberedValue10)
        }
        composer.end(false)
        EffectsKt.DisposableEffect(unit, rememberedValue10 as Function1<DisposableEffectScope, DisposableEffectResult>, composer)
        // The root is a Box aligned to the top start with an unbounded-size flag of false. The
        // loading, success or empty content is emitted inside it.
        val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val hashCode: Int = composer.compositeKeyHashCode.hashCode()
        val map: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val material: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, material, ComposeUiNode.SetModifier)
        val success: MainSiteSavedWorkoutsViewModel.ViewState.Success? = (collectAsState.value as MainSiteSavedWorkoutsViewModel.ViewState).success
        // The loading flag is checked before success, so a state with both loading set and a
        // success value still shows only the loading view.
        if ((collectAsState.value as MainSiteSavedWorkoutsViewModel.ViewState).loading) {
            composer.startReplaceGroup(2060236487)
            Options.Companion.LoadingView(0, composer)
            composer.end(false)
        } else if (success != null) {
            composer.startReplaceGroup(2060440932)
            val interactiveState2 = collectAsState2.value as MainSiteSavedWorkoutsViewModel.InteractiveState
            val intValue: Int = indexState.intValue
            composer.startReplaceGroup(-1633490746)
            // function12 wraps function11, and the wrapper is rebuilt when function11 compares
            // unequal or the view model instance changes.
            val changedInstance6: Boolean = composer.changed(function11) or composer.changedInstance(viewModel)
            var rememberedValue11: Any? = composer.rememberedValue()
            if (changedInstance6 || rememberedValue11 == Composer.Empty) {
                rememberedValue11 = { function11() }
                composer.updateRememberedValue(rememberedValue11)
            }
            val function12 = rememberedValue11 as Function0<Unit>
            composer.end(false)
            // The lambdas map onto Success's parameters in order: function7 selects an index,
            // function9 handles a workout, function12 and function11 both reset the index, and
            // function10 navigates back.
            Success(viewModel, success, interactiveState2, intValue, function7, function9, function12, function11, function10, composer, 0)
            composer.end(false)
        } else {
            // When there is neither loading nor a success value, an empty replace group is still
            // emitted. This keeps the group structure the same shape across all three branches.
            composer.startReplaceGroup(2060971404)
            composer.end(false)
        }
        // Closes the root Box node.
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> SavedWorkoutScreen(changed, c as ComposerImpl) }
    }
}

/**
 * Builds a close action that calls manager.close(), remembered per manager instance, and renders
 * Content with it and the given label and statuses.
 */
fun ScoreInfoModal(manager: CFModalManager, label: String, statuses: List<*>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(96862099)
    val dirty = changed or (if (composer.changedInstance(manager)) 4 else 2) or (if (composer.changed(label)) 32 else 16) or (if (composer.changedInstance(statuses)) 256 else 128)
    if ((dirty and 0x93) == 0x92 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceGroup(5004770)
        val changedInstance: Boolean = composer.changedInstance(manager)
        var rememberedValue: Any? = composer.rememberedValue()
        if (changedInstance || rememberedValue == Composer.Empty) {
            rememberedValue = { manager.close() }
            composer.updateRememberedValue(rememberedValue)
        }
        composer.end(false)
        // The dirty bits are remapped to Content's argument order. Label's bits at 0x70 shifted
        // right by 3 land at 0x0e, Content's first slot, and statuses keep 0x380 because they are
        // third in both functions. For example, a changed label sets 32, which becomes 4, so
        // Content treats the label as changed without asking the composer again.
        Content(label, rememberedValue as Function0<Unit>, statuses, composer, (dirty and 0x380) or (dirty shr 3 and 14))
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> ScoreInfoModal(manager, label, statuses, c as ComposerImpl, changed) }
    }
}

/**
 * Takes nine parameters, so the skip check at the top must test nine "unchanged" bits.
 */
fun Success(viewModel: MainSiteSavedWorkoutsViewModel, success: MainSiteSavedWorkoutsViewModel.ViewState.Success, interactiveState: MainSiteSavedWorkoutsViewModel.InteractiveState, index: Int, function: Function1<Int, Unit>, function2: Function1<SavedWorkout, Unit>, function3: Function0<Unit>, function4: Function0<Unit>, function0: Function0<Unit>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(-890622045)
    // Each parameter k contributes 2 << (3k) when unchanged. All nine unchanged give 0x2492492,
    // and masking with 0x2492493 also requires bit 0 to be clear before the body is skipped.
    if ((changed or (if (composer.changedInstance(viewModel)) 4 else 2) or (if (composer.changedInstance(success)) 32 else 16) or (if (composer.changedInstance(interactiveState)) 256 else 128) or (if (composer.changed(index)) 2048 else 1024) or (if (composer.changedInstance(function)) 16384 else 8192) or (if (composer.changedInstance(function2)) 131072 else 65536) or (if (composer.changedInstance(function3)) 1048576 else 524288) or (if (composer.changedInstance(function4)) 8388608 else 4194304) or (if (composer.changedInstance(function0)) 67108864 else 33554432)) and 0x2492493 == 0x2492492 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val colors: Colors = composer.consume(CompositionsKt.LocalColors) as Colors
        val string: LocalizedString = composer.consume(CompositionsKt.LocalStrings) as LocalizedString
        composer.startReplaceGroup(-1168520582)
        val scope: Scope = KoinApplicationKt.currentKoinScope(composer, 0)
        composer.startReplaceGroup(-1633490746)
        val changed1: Boolean = composer.changed(null) or composer.changed(scope)
        var rememberedValue: Any? = composer.rememberedValue()
        if (changed1 || rememberedValue == Composer.Empty) {
            // The scroll store is resolved from the current Koin scope and remembered per scope
            // instance, in the same way as the view model in SavedWorkoutScreen.
            rememberedValue = scope.get<ScrollStateStore>(ScrollStateStore::class, null, null)
            composer.updateRememberedValue(rememberedValue)
        }
        composer.end(false)
        composer.end(false)
        // The list state is obtained from the store under the key "saved_workout_scroll", together
        // with the view model.
        val lazyListState: LazyListState = (rememberedValue as ScrollStateStore).getLazy(viewModel, "saved_workout_scroll", composer)
        val unit: Unit = Unit
        composer.startReplaceGroup(5004770)
        val changedInstance: Boolean = composer.changedInstance(viewModel)
        var rememberedValue2: Any? = composer.rememberedValue()
        if (changedInstance || rememberedValue2 == Composer.Empty) {
            // The effect calls viewModel.loadItems(). With Unit as its key, LaunchedEffect starts
            // it when Success enters the composition and does not restart it on recomposition.
            val effect: suspend CoroutineScope.() -> Unit = { viewModel.loadItems() }
            rememberedValue2 = effect
            composer.updateRememberedValue(rememberedValue2)
        }
        composer.end(false)
        EffectsKt.LaunchedEffect(composer, unit, rememberedValue2 as Function2<CoroutineScope, Continuation<Unit>, Any?>)
        val content = { _: PaddingValues, c: Composer, changed3: Int ->
            if ((changed3 and 0x11) == 0x10 && c.skipping) {
                c.skipToGroupEnd()
            }
        }
        // The remembered composable lambda keeps the Scaffold's content stable across
        // recompositions, under a fixed key.
        ScaffoldKt.Scaffold_27mzLpw(null, null, null, null, null, null, 0, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, Thread_jvmKt.rememberComposableLambda(404596577, content, composer), composer, 0, 131071)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> Success(viewModel, success, interactiveState, index, function, function2, function3, function4, function0, c as ComposerImpl, changed) }
    }
}

/**
 * Draws one saved-workout card, which calls function2 with the workout when tapped. The top row
 * holds the workout's markdown text and, if present, a thumbnail. Below it are a 1dp divider and a
 * footer row with the uppercased date and a RemoveIcon.
 */
fun WorkoutContent(savedWorkout: SavedWorkout, function: Function1<SavedWorkout, Unit>, function2: Function1<SavedWorkout, Unit>, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(1878192422)
    val dirty = changed or (if (composer.changedInstance(savedWorkout)) 4 else 2) or (if (composer.changedInstance(function)) 32 else 16) or (if (composer.changedInstance(function2)) 256 else 128)
    if ((dirty and 0x93) == 0x92 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val colors: Colors = composer.consume(CompositionsKt.LocalColors) as Colors
        val detail: MainSiteWorkout? = savedWorkout.detail
        val modifier: Modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
        // The modifier chain is applied in order: full width, 8dp horizontal padding, 12dp top
        // padding, a 1dp grey200 border with 8dp corners, a clip to the same shape, and a white
        // background. Because the clip comes before the background, the background follows the
        // rounded corners.
        val offsetKt = OffsetKt.padding_VpY3zN4(modifier, 8.0f, 0.0f)
        val rectangleShape = OffsetKt.padding_qDBjuR0(offsetKt, 0.0f, 12.0f, 0.0f, 0.0f)
        val border_xT4_qwU = ImageKt.border_xT4_qwU(rectangleShape, 1.0f, colors.grey200, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f))
        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
        val clip_IV8Zao = ClipKt.clip(border_xT4_qwU, shape)
        val rectangleShape2 = ColorKt.RectangleShape
        val background_bw27NRU = ImageKt.background_bw27NRU(clip_IV8Zao, colors.white, rectangleShape2)
        composer.startReplaceGroup(-1633490746)
        // 0x380 isolates function2's bits, and a value of 0x100 means the caller flagged it
        // changed. Both click lambdas below reuse this test.
        val clickDirty = dirty and 0x380
        val changedInstance: Boolean = (clickDirty == 0x100) or composer.changedInstance(savedWorkout)
        var rememberedValue: Any? = composer.rememberedValue()
        if (changedInstance || rememberedValue == Composer.Empty) {
            rememberedValue = { function2(savedWorkout) }
            composer.updateRememberedValue(rememberedValue)
        }
        composer.end(false)
        val clickable_oSLSa3U = ClickableKt.`clickable_oSLSa3U$default`(background_bw27NRU, false, null, rememberedValue as Function0<Unit>, 15)
        val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val hashCode: Int = composer.compositeKeyHashCode.hashCode()
        val map: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifier2Material: Modifier = AbsoluteAlignment.materializeModifier(composer, clickable_oSLSa3U)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.init_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifier2Material, ComposeUiNode.SetModifier)
        val modifier5: Modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
        // The top row has 20dp padding on all sides and holds a text column limited to 80% of the
        // width, followed by the optional thumbnail.
        val offsetKt2 = OffsetKt.padding_VpY3zN4(modifier5, 20.0f, 20.0f)
        val policy3 = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 54)
        val compositeKeyHashCode: Int = composer.compositeKeyHashCode.hashCode()
        val currentCompositionLocalScope: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifierMaterialize: Modifier = AbsoluteAlignment.materializeModifier(composer, offsetKt2)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy3, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.init_impl(composer, compositeKeyHashCode, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifierMaterialize, ComposeUiNode.SetModifier)
        val modifier6: Modifier = SizeKt.fillMaxWidth(Modifier, 0.8f)
        val policy2 = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 54)
        val hashCode2: Int = composer.compositeKeyHashCode.hashCode()
        val map2: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifier4Material: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier6)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy2, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map2, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.init_impl(composer, hashCode2, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifier4Material, ComposeUiNode.SetModifier)
        val wodRaw: String? = detail?.wodRaw
        // The replace group is opened whether or not wodRaw exists and closed by the end(false)
        // after the if, so the group structure stays balanced in both cases.
        composer.startReplaceGroup(-814724507)
        if (wodRaw != null) {
            val modifier8: Modifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
            composer.startReplaceGroup(-1633490746)
            val changedInstance5: Boolean = (clickDirty == 0x100) or composer.changedInstance(savedWorkout)
            var rememberedValue3: Any? = composer.rememberedValue()
            if (changedInstance5 || rememberedValue3 == Composer.Empty) {
                // Taps inside the markdown text ignore their argument and open the same workout as
                // a tap on the card.
                rememberedValue3 = { _: Any? -> function2(savedWorkout) }
                composer.updateRememberedValue(rememberedValue3)
            }
            composer.end(false)
            Options.Companion.MarkdownText_8PtudT4(wodRaw, modifier8, 0L, false, 5, false, R.font.inter_regular, null, true, 0, false, 0L, 0L, 0L, false, rememberedValue3 as Function1<Any?, Unit>, composer, 24624, 25161452)
        }
        composer.end(false)
        // Closes the 80%-width text column node.
        composer.end(true)
        // A missing detail, media or thumbnail yields null, and then neither the spacer nor the
        // thumbnail column is emitted.
        val media: MainSiteWorkout.Media? = detail?.media
        val thumbnail: String? = media?.thumbnail
        composer.startReplaceGroup(836741740)
        if (thumbnail != null) {
            _SvgUtils.HorizontalSpacer__orJrPs(10.0f, null, composer, 6, 2)
            val modifier12: Modifier = SizeKt.width_3ABfNKs(Modifier, 64.0f)
            val policy7 = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.End, composer, 54)
            val hashCode7: Int = composer.compositeKeyHashCode.hashCode()
            val map7: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
            val modifierMaterialize2: Modifier = AbsoluteAlignment.materializeModifier(composer, modifier12)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, policy7, ComposeUiNode.SetMeasurePolicy)
            Updater.set_impl(composer, map7, ComposeUiNode.SetResolvedCompositionLocals)
            Updater.init_impl(composer, hashCode7, ComposeUiNode.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, modifierMaterialize2, ComposeUiNode.SetModifier)
            WorkoutThumbnail(thumbnail, composer, 0)
            composer.end(true)
        }
        composer.end(false)
        // Closes the top row node. The divider and footer that follow are siblings of the row
        // inside the outer column.
        composer.end(true)
        _SvgUtils.VerticalSpacer__orJrPs(1.0f, ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(Modifier, 1.0f), colors.grey200, rectangleShape2), composer, 6, 0)
        val offsetKt3 = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier, 1.0f), 20.0f, 12.0f)
        // SpaceBetween places the date at the start edge and the remove icon at the end edge of
        // the footer.
        val policy4 = RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, Alignment.CenterVertically, composer, 54)
        val hashCode4: Int = composer.compositeKeyHashCode.hashCode()
        val map4: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
        val modifierMaterialize3: Modifier = AbsoluteAlignment.materializeModifier(composer, offsetKt3)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater.set_impl(composer, policy4, ComposeUiNode.SetMeasurePolicy)
        Updater.set_impl(composer, map4, ComposeUiNode.SetResolvedCompositionLocals)
        Updater.init_impl(composer, hashCode4, ComposeUiNode.SetCompositeKeyHash)
        Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
        Updater.set_impl(composer, modifierMaterialize3, ComposeUiNode.SetModifier)
        val text = savedWorkout.date.toString().uppercase(Locale.ROOT)
        BitsKt.CFText_dtnedNo(text, Typography.Overline.XS(colors.grey500), null, null, null, false, 0, null, 0, false, composer, 0, 1020)
        // 126 (0x7e) keeps savedWorkout's bits (0x0e) and function's bits (0x70). Those match
        // RemoveIcon's first two argument slots, so no shift is needed.
        RemoveIcon(savedWorkout, function, composer, dirty and 126)
        composer.end(true)
        // Closes the outer column node, which holds the top row, the divider and the footer.
        composer.end(true)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> WorkoutContent(savedWorkout, function, function2, c as ComposerImpl, changed) }
    }
}

/**
 * Loads the thumbnail URL through Coil's async painter and draws it 64dp square with 4dp rounded
 * corners, cropped to fill. Mask 14 forwards the URL's change bits to the painter call.
 */
fun WorkoutThumbnail(thumbnail: String, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(1425887284)
    val dirty = (if (composer.changed(thumbnail)) 4 else 2) or changed
    if ((dirty and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        ImageKt.Image(AsyncImageKt.rememberAsyncImagePainter_EHKIwbg(thumbnail, composer, dirty and 14), null, ClipKt.clip(SizeKt.size_3ABfNKs(Modifier, 64.0f), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4.0f)), null, ContentScale.Crop, 0.0f, null, composer, 24624, 104)
    }
    val end: RecomposeScopeImpl? = composer.endRestartGroup()
    if (end != null) {
        end.block = { c: Composer, _: Int -> WorkoutThumbnail(thumbnail, c as ComposerImpl, changed) }
    }
}

/**
 * Suspends until a Main-pass pointer event reports a matching button. Every change in that event
 * must also be a fresh down transition; otherwise the loop keeps waiting for the next event.
 */
suspend fun SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine.awaitFirstRightClickDown(): PointerInputChange {
    while (true) {
        val pointerEvent = awaitPointerEvent(PointerEventPass.Main)
        // Secondary mouse or stylus button is pressed.
        if ((pointerEvent.buttons and 0x42) != 0) {
            val changes = pointerEvent.changes
            val size = changes.size
            var i = 0
            // The scan stops at the first change that did not just go down. i reaches size only
            // when all changes are fresh presses, and in that case the first change is returned.
            while (i < size && PointerId.changedToDown(changes[i])) {
                i++
            }
            if (i == size) {
                return changes[0]
            }
        }
    }
}

fun <T> addCallback(future: ListenableFuture<T>, callback: FutureCallback<in T>, executor: Executor) {
    // The listener built by zzm holds the future and the callback, and it runs on the given
    // executor when the future completes.
    future.addListener(zzm(future, callback, false, 4), executor)
}

/**
 * Attaches span to [start, end). Any existing span of the same class with exactly the same bounds
 * and flags equal to 33 is removed first, so repeated calls do not stack copies of that span.
 */
fun addOrReplaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    // getSpans returns every span of this class that overlaps the range. Spans of the class whose
    // bounds or flags differ are kept.
    for (existingSpan in builder.getSpans(start, end, span::class.java)) {
        if (
            builder.getSpanStart(existingSpan) == start &&
            builder.getSpanEnd(existingSpan) == end &&
            builder.getSpanFlags(existingSpan) == 33
        ) {
            builder.removeSpan(existingSpan)
        }
    }
    builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Marks the builder read-only and returns it. When it holds no elements, ListBuilder.Empty is
 * returned instead of the builder.
 */
fun build(builder: ListBuilder<*>): ListBuilder<*> {
    builder.`checkIsMutable$1`()
    builder.isReadOnly = true
    if (builder.length > 0) {
        return builder
    }
    return ListBuilder.Empty
}

/**
 * Reads the serialized triggers: an int count, then that many pairs each made of a UTF string
 * parsed as a Uri and a boolean. The reads must follow exactly the order in which the values were
 * written.
 */
fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
    val mutableSetOf = LinkedHashSet<Constraints.ContentUriTrigger>()
    if (bytes.isEmpty()) return mutableSetOf
    // An IOException partway through is printed. The set is then returned holding the triggers
    // read before the failure. The LinkedHashSet keeps read order and ignores triggers that
    // compare equal.
    ByteArrayInputStream(bytes).use { byteArrayInputStream ->
        try {
            ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                val count: Int = objectInputStream.readInt()
                var i: Int = 0
                while (i < count) {
                    val parse: Uri = Uri.parse(objectInputStream.readUTF())
                    val boolean: Boolean = objectInputStream.readBoolean()
                    mutableSetOf.add(Constraints.ContentUriTrigger(boolean, parse))
                    i++
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return mutableSetOf
}

/**
 * For the given view and each view in its subtree, calls the pooling listeners from the most
 * recently added to the first.
 */
fun callPoolingContainerOnRelease(view: View) {
    for (child in view.allViews) {
        // A view without a holder gets a new empty one attached here as a side effect, so it adds
        // no calls.
        val listeners = getPoolingContainerListenerHolder(child).listeners
        for (i in listeners.lastIndex downTo 0) {
            val listener = listeners[i] as PoolingContainerListener
            listener.onRelease()
        }
    }
}

/**
 * Returns a copy of length newLength. Longer lengths are padded with zeros and shorter ones
 * truncate, so [1, 2, 3] with 5 gives [1, 2, 3, 0, 0] and with 2 gives [1, 2].
 */
fun copyOfRange(array: FloatArray, newLength: Int): FloatArray {
    if (newLength < 0) {
        throw IllegalArgumentException()
    }
    val length2 = array.size
    if (length2 < 0) {
        throw ArrayIndexOutOfBoundsException()
    }
    val minOf = minOf(newLength, length2)
    val copy = FloatArray(newLength)
    System.arraycopy(array, 0, copy, 0, minOf)
    return copy
}

/**
 * Type 1 yields a cut corner. Type 0 and any other value yield a rounded corner.
 */
fun createCornerTreatment(cornerType: Int): UtilsKt {
    return if (cornerType != 0) {
        if (cornerType != 1) {
            RoundedCornerTreatment()
        } else CutCornerTreatment()
    } else {
        RoundedCornerTreatment()
    }
}

fun <E> createListBuilder(): ListBuilder<E> {
    return ListBuilder(null)
}

/**
 * Splits SVG path data into one node per command letter, each holding the numbers that follow it.
 * For example, "M10,20L30-5z" yields M [10, 20], L [30, -5] and z with no numbers.
 */
fun createNodesFromPathData(pathData: String): Array<PathParser.PathDataNode> {
    val arrayList = ArrayList<PathParser.PathDataNode>()
    var start = 0
    var end = 1
    while (end < pathData.length) {
        // Advance to the next command letter; 'e'/'E' belong to exponents, not commands.
        while (end < pathData.length) {
            val c = pathData[end]
            // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z', and
            // likewise for lowercase. 'e' and 'E' are excluded from the test.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                break
            }
            end++
        }
        val substring = pathData.substring(start, end).trim()
        if (substring.isNotEmpty()) {
            val fs: FloatArray
            // Close commands z and Z take no numbers. Every other segment's text after its letter
            // is scanned into floats.
            if (substring[0] != 'z' && substring[0] != 'Z') {
                fs = try {
                    // The results array is sized to the segment length, which bounds the number
                    // count because each number uses at least one character. copyOfRange trims it
                    // to count at the end.
                    val results = FloatArray(substring.length)
                    val length = substring.length
                    var count = 0
                    var startPosition = 1
                    while (startPosition < length) {
                        var isPrevExponent = false
                        var secondDot = false
                        var endOfNumber = false
                        var endWithNegOrDot = false
                        var currentIndex = startPosition
                        while (currentIndex < substring.length) {
                            when (substring[currentIndex]) {
                                ' ' -> {
                                    isPrevExponent = false
                                    endOfNumber = true
                                }
                                'E', 'e' -> isPrevExponent = true
                                ',' -> {
                                    isPrevExponent = false
                                    endOfNumber = true
                                }
                                '-' -> {
                                    // A minus sign starts a new number unless it follows an exponent.
                                    if (currentIndex != startPosition && !isPrevExponent) {
                                        endOfNumber = true
                                        endWithNegOrDot = true
                                    }
                                    isPrevExponent = false
                                }
                                '.' -> {
                                    // A second dot starts a new number.
                                    if (!secondDot) {
                                        secondDot = true
                                    } else {
                                        endOfNumber = true
                                        endWithNegOrDot = true
                                    }
                                    isPrevExponent = false
                                }
                                else -> isPrevExponent = false
                            }
                            if (endOfNumber) {
                                break
                            }
                            currentIndex++
                        }
                        // Consecutive separators produce an empty span, and that span is skipped
                        // rather than parsed. So "1,,2" still yields [1, 2].
                        if (startPosition < currentIndex) {
                            results[count] = substring.substring(startPosition, currentIndex).toFloat()
                            count++
                        }
                        // A space or comma is consumed. A minus sign or second dot that ended the
                        // number stays as the start of the next one, so "0.5.5" gives [0.5, 0.5]
                        // and "30-5" gives [30, -5].
                        startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                    }
                    copyOfRange(results, count)
                } catch (numberFormatException: NumberFormatException) {
                    // A malformed number is rethrown as a RuntimeException naming the whole
                    // segment, and the NumberFormatException is kept as its cause.
                    throw RuntimeException("error in parsing \"$substring\"", numberFormatException)
                }
            } else {
                fs = FloatArray(0)
            }
            arrayList.add(PathParser.PathDataNode(substring[0], fs))
        }
        start = end
        end++
    }
    // The loop exits before handling a command letter that is the last character, such as the z in
    // "M10z", so that one-character segment is added here.
    if (end - start == 1 && start < pathData.length) {
        arrayList.add(PathParser.PathDataNode(pathData[start], FloatArray(0)))
    }
    return arrayList.toTypedArray()
}

/**
 * Calls dayOfMonth() on the builder with its default arguments.
 */
fun `dayOfMonth$default`(date: DateTimeFormatBuilder.WithDate) {
    val padding = Padding.NONE
    date.dayOfMonth()
}

/**
 * Builds a new array of the same size, in which each element is a new PathDataNode made with the
 * copy constructor from the matching source node.
 */
fun deepCopyNodes(pathDataUNSAFE: Array<PathParser.PathDataNode>): Array<PathParser.PathDataNode> {
    return Array(pathDataUNSAFE.size) { i: Int ->
        PathParser.PathDataNode(pathDataUNSAFE[i])
    }
}

@Throws(ExecutionException::class)
fun <T> Future<T>.getDone(): T {
    // The future is expected to be done already, and checkState receives the message and isDone
    // for that check.
    _Bitmaps.checkState("Future was expected to be done: %s", this, isDone)
    var interrupted = false
    try {
        while (true) {
            // An interrupt during get() is recorded and get() is retried, so the result is still
            // returned. The finally block then restores the thread's interrupt flag. An
            // ExecutionException from get() propagates to the caller.
            try {
                return get()
            } catch (interruptedException: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

/**
 * Checks are made in order: a StageViewModel supplies its own scope, a KoinComponent supplies its
 * Koin root scope, and anything else falls back to the global Koin root scope. If no global Koin
 * application was started, an IllegalStateException is thrown.
 */
fun getKoinScope(componentCallbacks: ComponentCallbacks): Scope {
    if ((componentCallbacks as Any) is StageViewModel) return ((componentCallbacks as Any) as StageViewModel).scope
    if (componentCallbacks is KoinComponent) return componentCallbacks.getKoin().scopeRegistry.rootScope
    val koin: Koin = GlobalContext._koin ?: throw IllegalStateException("KoinApplication has not been started")
    return koin.scopeRegistry.rootScope
}

@Throws(IOException::class)
fun getOrientation(
    parsers: List<ImageHeaderParser>,
    input: InputStream?,
    pool: LruArrayPool,
): Int {
    // A null stream means there is no orientation to read, reported as -1, the same value used
    // when no parser recognises the data.
    if (input == null) {
        return -1
    }
    var stream: InputStream = input
    if (!stream.markSupported()) {
        // A stream without mark support is wrapped in a buffered stream backed by the array pool,
        // so the mark and reset calls below can work.
        stream = RecyclableBufferedInputStream(stream, pool)
    }
    // Mark limit of 5 MiB so each parser can rewind the stream.
    stream.mark(5242880)
    for (parser in parsers) {
        // Parsers are tried in list order, and the first result other than -1 wins. The reset in
        // finally rewinds the stream even when a parser throws; that exception still propagates
        // and ends the search.
        val orientation = try {
            parser.getOrientation(stream, pool)
        } finally {
            stream.reset()
        }
        if (orientation != -1) {
            return orientation
        }
    }
    return -1
}

/**
 * Returns the listener holder stored in the view's tag. On first use a new holder is created and
 * stored there, so later calls return the same holder.
 */
fun getPoolingContainerListenerHolder(view: View): PoolingContainerListenerHolder {
    var tag = view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingContainerListenerHolder?
    if (tag == null) {
        tag = PoolingContainerListenerHolder()
        view.setTag(R.id.pooling_container_listener_holder_tag, tag)
    }
    return tag
}

fun getSavedState_impl(bundle: Bundle, key: String): Bundle {
    val savedState = bundle.getBundle(key)
    // require throws IllegalArgumentException when the key is absent or its value is not a Bundle,
    // and the message names the key.
    require(savedState != null) {
        ("No valid saved state was found for the key '$key'. " +
                "It may be missing, null, or not of the expected type. " +
                "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
    }
    return savedState
}

@Throws(IOException::class)
fun getType(
    parsers: List<ImageHeaderParser>,
    inputStream: InputStream?,
    arrayPool: LruArrayPool,
): ImageHeaderParser.ImageType {
    // A null stream gives UNKNOWN. The mark, reset and first-match rules are the same as in
    // getOrientation, but with UNKNOWN as the "no answer" value.
    if (inputStream == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    var stream: InputStream = inputStream
    if (!stream.markSupported()) {
        stream = RecyclableBufferedInputStream(stream, arrayPool)
    }
    // Mark limit of 5 MiB so each parser can rewind the stream.
    stream.mark(5242880)
    for (parser in parsers) {
        val type = try {
            parser.getType(stream)
        } finally {
            stream.reset()
        }
        if (type != ImageHeaderParser.ImageType.UNKNOWN) return type
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Extracts a 5-bit slice, so the result is always in 0..31. For example, index 100 gives 4 with
 * shift 0 and 3 with shift 5.
 */
fun indexSegment(index: Int, shift: Int): Int {
    return (index shr shift) and 0x1f
}

/**
 * Maps 0 to 1 and 1 to 2. Any other value throws IllegalArgumentException.
 */
fun intToBackoffPolicy(value: Int): Int {
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
        }
        return 2
    }
    return 1
}

/**
 * Maps each input in 0..5 to that value plus one. Any other value throws IllegalArgumentException
 * naming the input.
 */
fun intToNetworkType(value: Int): Int {
    when (value) {
        0 -> { return 1 }
        1 -> { return 2 }
        2 -> { return 3 }
        3 -> { return 4 }
        4 -> { return 5 }
        5 -> { return 6 }
        else -> {
            throw IllegalArgumentException("Could not convert $value to NetworkType")
        }
    }
}

/**
 * Maps 0 to 1 and 1 to 2, and throws IllegalArgumentException for anything else, like
 * intToBackoffPolicy.
 */
fun intToOutOfQuotaPolicy(value: Int): Int {
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
        }
        return 2
    }
    return 1
}

// Returned state codes start at 1.
fun intToState(value: Int): Int {
    // Each input in 0..5 becomes that value plus one. stateToInt performs the reverse mapping.
    when (value) {
        0 -> {
            return 1
        }
        1 -> {
            return 2
        }
        2 -> {
            return 3
        }
        3 -> {
            return 4
        }
        4 -> {
            return 5
        }
        5 -> {
            return 6
        }
        else -> {
            throw IllegalArgumentException("Could not convert $value to State")
        }
    }
}

/**
 * Wraps one element, which may be null, in a fixed-size list of length 1 that cannot be modified.
 */
fun listOf(element: Any?): List<Any?> {
    return Collections.singletonList(element)
}

fun modulate_DxMtmZc(alpha: Float, color: Long): Long {
    // Only an alpha below 1 scales the color's own alpha, so a color with alpha 0.8 and alpha 0.5
    // gives 0.4. An alpha of 1 or more, or NaN, returns the color unchanged.
    if (!alpha.isNaN() && alpha < 1.0f) {
        return Color.`copy_wmQWz5c$default`(Color.getAlpha_impl(color) * alpha, color)
    }
    return color
}

/**
 * Calls monthNumber() on the builder with its default arguments.
 */
fun `monthNumber$default`(date: DateTimeFormatBuilder.WithDate) {
    val padding = Padding.NONE
    date.monthNumber()
}

fun parse(headers: Headers): CacheControl {
    var hasCacheControl = true
    var noCache = false
    var noStore = false
    var mostRecentCacheControl: String? = null
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false

    val headersSize = headers.size
    for (i in 0 until headersSize) {
        val name = headers.name(i)
        val value = headers.value(i)

        when {
            name.equals("Cache-Control", ignoreCase = true) -> {
                if (mostRecentCacheControl != null) {
                    hasCacheControl = false
                } else {
                    mostRecentCacheControl = value
                }
            }
            name.equals("Pragma", ignoreCase = true) -> {
                hasCacheControl = false
            }
            else -> continue
        }

        // Parse directives
        var pos = 0
        val len = value.length
        // For example, "max-age=60, no-cache, max-stale" sets maxAge to 60, sets noCache, and sets
        // maxStale to Integer.MAX_VALUE because no value was given. A separator that directly
        // follows a parameter produces an empty directive name, which matches nothing and is
        // skipped.
        while (pos < len) {
            val tokenStart = pos
            while (pos < len && value[pos] !in "=,;") {
                pos++
            }

            // A directive name runs up to the next '=', ',' or ';' and is trimmed.
            val directive = value.substring(tokenStart, pos).trim()
            val parameter: String?

            if (pos == len || value[pos] == ',' || value[pos] == ';') {
                // If the name ended at a separator or at the end of the value, it has no
                // parameter, and pos moves past that separator.
                pos++
                parameter = null
            } else {
                pos++
                var afterQuote = pos
                // Spaces and tabs after '=' are skipped, so "max-age = 60" still finds the value.
                while (afterQuote < len && (value[afterQuote] == ' ' || value[afterQuote] == '\t')) {
                    afterQuote++
                }
                if (afterQuote < len && value[afterQuote] == '\"') {
                    pos = afterQuote + 1
                    val start = pos
                    // A quoted parameter runs to the next double quote, or to the end of the value
                    // if the quote is never closed, and pos is then moved past the closing quote.
                    pos = value.indexOf('\"', start)
                    if (pos == -1) pos = len
                    parameter = value.substring(start, pos)
                    pos++
                } else {
                    val valueStart = afterQuote
                    pos = valueStart
                    while (pos < len && value[pos] != ',' && value[pos] != ';') {
                        pos++
                    }
                    // An unquoted parameter runs to the next ',' or ';' and is trimmed, and pos is
                    // left on that separator.
                    parameter = value.substring(valueStart, pos).trim()
                }
            }

            when {
                "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                "no-store".equals(directive, ignoreCase = true) -> noStore = true
                "max-age".equals(directive, ignoreCase = true) ->
                    maxAgeSeconds = parameter?.toNonNegativeInt(-1) ?: -1
                "s-maxage".equals(directive, ignoreCase = true) ->
                    sMaxAgeSeconds = parameter?.toNonNegativeInt(-1) ?: -1
                "private".equals(directive, ignoreCase = true) -> isPrivate = true
                "public".equals(directive, ignoreCase = true) -> isPublic = true
                "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                "max-stale".equals(directive, ignoreCase = true) ->
                    maxStaleSeconds = parameter?.toNonNegativeInt(Integer.MAX_VALUE) ?: Integer.MAX_VALUE
                "min-fresh".equals(directive, ignoreCase = true) ->
                    minFreshSeconds = parameter?.toNonNegativeInt(-1) ?: -1
                "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                "immutable".equals(directive, ignoreCase = true) -> immutable = true
            }
        }
    }

    return CacheControl(
        noCache,
        noStore,
        maxAgeSeconds,
        sMaxAgeSeconds,
        isPrivate,
        isPublic,
        mustRevalidate,
        maxStaleSeconds,
        minFreshSeconds,
        onlyIfCached,
        noTransform,
        immutable,
        if (hasCacheControl) mostRecentCacheControl else null
    )
}

/**
 * Runs only when the drawable's elevation overlay is enabled. It sums the elevations of all
 * ancestors that are Views, so parents at 2 and 4 give 6, and it stops at the first parent that is
 * not a View.
 */
fun setParentAbsoluteElevation(view: View, materialShapeDrawable: MaterialShapeDrawable) {
    val elevationOverlayProvider: ElevationOverlayProvider? = materialShapeDrawable.drawableState.elevationOverlayProvider
    if (elevationOverlayProvider != null && elevationOverlayProvider.elevationOverlayEnabled) {
        var elevation = 0.0f
        var parent: ViewParent? = view.parent
        while (parent is View) {
            elevation += Api21Impl.getElevation(parent)
            parent = parent.parent
        }
        val drawableState = materialShapeDrawable.drawableState
        // The new value is stored and updateZ is called only when the sum differs from the stored
        // one, so an unchanged elevation causes no update.
        if (drawableState.parentAbsoluteElevation != elevation) {
            drawableState.parentAbsoluteElevation = elevation
            materialShapeDrawable.updateZ()
        }
    }
}

// State codes start at 1.
fun stateToInt(state: Int): Int {
    // Reverses intToState by mapping each input in 1..6 to that value minus one. Any other value
    // throws NoWhenBranchMatchedException.
    when (state) {
        1 -> {
            return 0
        }
        2 -> {
            return 1
        }
        3 -> {
            return 2
        }
        4 -> {
            return 3
        }
        5 -> {
            return 4
        }
        6 -> {
            return 5
        }
        else -> {
            throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * An empty array yields a NetworkRequestCompat built from null. Otherwise the stream holds two int
 * arrays, each written as a length followed by that many ints.
 */
fun `toNetworkRequest$work_runtime_release`(bytes: ByteArray): NetworkRequestCompat {
    if (bytes.isEmpty()) {
        return NetworkRequestCompat(null)
    }
    val objects: NetworkRequestCompat = ByteArrayInputStream(bytes).use { byteArrayInputStream ->
        ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
            val iArr = IntArray(objectInputStream.readInt())
            var i = 0
            while (i < iArr.size) {
                iArr[i] = objectInputStream.readInt()
                i++
            }
            val iArr2 = IntArray(objectInputStream.readInt())
            var i2 = 0
            while (i2 < iArr2.size) {
                iArr2[i2] = objectInputStream.readInt()
                i2++
            }
            // The arrays are passed in the reverse of the order they were read: the second array
            // read is passed first.
            EnqueueUtilsKt.`createNetworkRequestCompat$work_runtime_release`(iArr2, iArr)
        }
    }
    return objects
}

/**
 * Returns a future that completes with function applied to future's result. The transform runs as
 * a listener on future. Any executor other than DirectExecutor is wrapped together with the
 * transform future in MoreExecutors$5 before the listener is added.
 */
fun <I, O> transform(
    future: ListenableFuture<I>,
    function: Function<in I, out O>,
    executor: Executor,
): AbstractTransformFuture.TransformFuture<I, O> {
    val transform = AbstractTransformFuture.TransformFuture<I, O>(future, function)
    future.addListener(transform, if (executor !== DirectExecutor.INSTANCE) `MoreExecutors$5`(executor, transform, 0) else executor)
    return transform
}

/**
 * Like transform, but the AsyncFunction returns a future of its own, and the returned future
 * completes from that one.
 */
fun <I, O> transformAsync(
    future: ListenableFuture<I>,
    asyncFunction: AsyncFunction<in I, out O>,
    executor: Executor,
): AbstractTransformFuture.AsyncTransformFuture<I, O> {
    val transformAsync = AbstractTransformFuture.AsyncTransformFuture<I, O>(future, asyncFunction)
    future.addListener(transformAsync, if (executor !== DirectExecutor.INSTANCE) `MoreExecutors$5`(executor, transformAsync, 0) else executor)
    return transformAsync
}

suspend fun writeTo(content: OutgoingContent, stream: OutputStream, callContext: CoroutineContext) {
    // use closes the output stream when writing ends, whether it succeeds or throws.
    stream.use { blockingOutput ->
        when (content) {
            is ByteArrayContent -> {
                blockingOutput.write(content.bytes())
            }

            is ReadChannelContent -> {
                // The read channel is copied into the blocking stream until the channel is
                // exhausted.
                content.readFrom().copyTo(blockingOutput)
            }

            is WriteChannelContent -> {
                // The content writes into a channel from a writer coroutine launched with
                // callContext, while this call copies that channel into the stream as the data
                // arrives.
                GlobalScope.writer(callContext) {
                    content.writeTo(channel)
                }.channel.copyTo(blockingOutput)
            }

            is EmptyContent -> {
                // do nothing
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}

/**
 * Calls year() on the builder with its default arguments.
 */
fun `year$default`(date: DateTimeFormatBuilder.WithDate) {
    val padding = Padding.NONE
    date.year()
}

/**
 * Substitutes the arguments for "%s" placeholders in order; no other specifier is recognised.
 * Unused "%s" placeholders stay in the text, and extra arguments are listed at the end. For
 * example, ("x %s", 1, 2, 3) gives "x 1 [2, 3]", and ("a %s b %s", 1) gives "a 1 b %s".
 */
fun lenientFormat(str: String, vararg objArr: Any?): String {
    // Arguments are replaced in place by their string forms.
    val args = objArr as Array<Any?>
    var i: Int = 0
    while (i < args.size) {
        val obj: Any? = args[i]
        val text: String = if (obj == null) {
            "null"
        } else {
            // If toString() throws, the argument is shown as "<Class@hash threw ExceptionClass>",
            // and the exception is logged as a warning rather than rethrown.
            try {
                obj.toString()
            } catch (e: Exception) {
                val objectToString = obj.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(obj))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(java.util.logging.Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
        args[i] = text
        i++
    }
    // The capacity is an estimate of 16 characters per argument plus the template length, and
    // StringBuilder grows beyond it if needed.
    val builder = StringBuilder(args.size * 16 + str.length)
    var templateStart: Int = 0
    var argIndex: Int = 0
    while (argIndex < args.size) {
        val placeholderStart: Int = str.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(str, templateStart, placeholderStart)
        builder.append(args[argIndex])
        argIndex++
        templateStart = placeholderStart + 2
    }
    builder.append(str, templateStart, str.length)
    // Arguments without a placeholder are appended in square brackets.
    if (argIndex < args.size) {
        builder.append(" [")
        builder.append(args[argIndex])
        var extra = argIndex + 1
        while (extra < args.size) {
            builder.append(", ")
            builder.append(args[extra])
            extra++
        }
        builder.append(']')
    }
    return builder.toString()
}

fun <T> build(from: List<T>, getWeight: (T) -> Int, getCharacter: (T, Int) -> Char): `AsyncTimeout$Companion` {
    // Building from an empty list throws NoSuchElementException.
    val next = from.maxByOrNull { getWeight(it) } ?: throw NoSuchElementException("Unable to build char tree from an empty list")
    getWeight(next)
    // A weight of 0 throws IllegalArgumentException. This guarantees that every word passed to the
    // recursive build is longer than the level it starts at.
    if (from.any { getWeight(it) == 0 }) {
        throw IllegalArgumentException("There should be no empty entries")
    }
    val children = ArrayList<AsciiCharTree.Node<T>>()

    build(children, from, 0, getWeight, getCharacter)
    children.trimToSize()
    AsciiCharTree.Node('\u0000', emptyList<T>(), children)
    return `AsyncTimeout$Companion`()
}

/**
 * Adds one child node to children for each distinct character at position level, in order of first
 * appearance. A word whose weight equals level + 1 ends at that child and becomes a leaf there.
 * Longer words go into that child's subtree, one level deeper.
 */
fun <T> build(
    children: ArrayList<AsciiCharTree.Node<T>>,
    from: List<T>,
    level: Int,
    getWeight: (T) -> Int,
    getCharacter: (T, Int) -> Char
) {
    val replacements = LinkedHashMap<Char, MutableList<T>>()
    for (word in from) {
        val character = getCharacter(word, level)
        replacements.getOrPut(character) { ArrayList() }.add(word)
    }
    // For example, with the words get, got and go and characters taken by index: level 0 groups
    // all three under 'g'. Level 1 splits them into 'e' [get] and 'o' [got, go], and go becomes a
    // leaf of 'o'. Level 2 makes got a leaf of 't'.
    for ((character, groupedWords) in replacements) {
        val nextPosition = level + 1
        val nested = ArrayList<AsciiCharTree.Node<T>>()
        val words = ArrayList<T>()
        groupedWords.forEach {
            // Only words longer than the next level recurse, so getCharacter is never asked for a
            // position at or beyond a word's weight. The recursion depth is bounded by the largest
            // weight.
            if (getWeight(it) > nextPosition) {
                words.add(it)
            }
        }

        build(nested, words, nextPosition, getWeight, getCharacter)
        nested.trimToSize()
        val leaves = ArrayList<T>()
        groupedWords.forEach {
            if (getWeight(it) == nextPosition) {
                leaves.add(it)
            }
        }
        children.add(AsciiCharTree.Node(character, leaves, nested))
    }
}
