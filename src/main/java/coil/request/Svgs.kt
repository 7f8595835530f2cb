/*
 * Gathers unrelated helpers as static members on the companion of an abstract class: three
 * composable UI pieces and a saveable pager state, clamp and range extensions, view-tag lookups, a
 * mesh-box parser, track-fallback and sample-time helpers, and SQLite table and file-permission
 * setup. The hash helpers share one layout. createTable and tableSize pick a power-of-two bucket
 * array. tableGet and tableSet read and write it as unsigned links, and remove walks chains
 * through an entries array using maskCombine. The three-argument-plus zza calls the two-argument
 * zza to read a table's columns. callPoolingContainerOnRelease relies on
 * getPoolingContainerListenerHolder, and View.get reads the tag that View.set writes.
 */
package coil.request

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.PoolingContainerListenerHolder
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.internal.ConditionallySupportedFeature
import androidx.webkit.internal.WebViewFeatureInternal
import coil.InlineCMSWebView
import coil.VerticalSpacer
import coil.size.Dimension
import coil.util.CFText
import coil.util._Collections
import com.caverock.androidsvg.SVG
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.OnOffColor
import com.syvevex.games.android.ui.shared.SearchLayout
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CompetitionMediaOverrides
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutAsset
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutDates
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.domain.ConvertHeightUseCase
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.network.responses.CompetitionWorkoutResponse
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.top_bar.TopBarSearchViewModel
import com.syvevex.mobile.consumer.tables.Competition
import com.google.accompanist.pager.PagerState
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.ParsableBitArray
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.spherical.Projection
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.measurement.internal.zzfr
import com.google.android.gms.measurement.internal.zzft
import com.google.common.collect.ImmutableList
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.Inflater
import kotlin.math.rint
import kotlin.math.roundToInt
import org.koin.compose.koinInject

public abstract class Svgs {

    /**
     * Subclasses supply this factory; none of the companion members shown here call it.
     */
    public abstract fun buildClient(context: Context, looper: Looper, clientSettings: ClientSettings, apiOptions: Api.ApiOptions, connectionCallbacks: GoogleApiClient.ConnectionCallbacks, onConnectionFailedListener: GoogleApiClient.OnConnectionFailedListener): GmsClient<*>

    public companion object {

        @JvmStatic
        @Composable
        public fun BenchmarkInfoModal(manager: CFModalManager) {
            val colors = LocalColors.current
            val strings = LocalStrings.current

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VerticalSpacer(20.dp)
                // Header row: the title and the close icon share the width left after 20dp of
                // horizontal padding on each side.
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // With weights 0.8 and 0.2 and fill set to true, the two columns split the
                    // remaining width 4:1. For example, a 300dp row minus 40dp of padding gives
                    // 208dp to the title and 52dp to the icon column.
                    Column(
                        modifier = Modifier.weight(0.8f, true),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CFText(
                            strings.get(LocalizedStringKey.BENCHMARKS_TITLE),
                            Typography.Header.M(colors.black),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start,
                        )
                    }

                    Column(
                        modifier = Modifier.weight(0.2f, true),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        // Because clickable is chained after padding(8.dp), only the inner 16dp
                        // square of the 32dp box draws the icon and responds to taps, and a tap
                        // calls manager.dismiss().
                        Image(
                            painter = painterResource(R.drawable.ic_close),
                            null,
                            modifier = Modifier
                                .width(32.dp)
                                .height(32.dp)
                                .padding(8.dp)
                                .clickable { manager.dismiss() }
                        )
                    }
                }
                VerticalSpacer(10.dp)

                Divider(color = colors.grey9)

                // Body text sits in its own column with 24dp padding on every side, below the
                // divider.
                Column(
                    modifier = Modifier
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CFText(
                        strings.get(LocalizedStringKey.BENCHMARKS_INFO_DETAIL),
                        Typography.Body.M(colors.primaryCrossFitBlack),
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        public fun CFPlayerView(
            videoId: String,
            autoPlay: Boolean,
        ){
            // The cast requires this composable to run inside a MainActivity context; any other
            // context throws ClassCastException.
            val activity = LocalContext.current as MainActivity
            val youTubePlayerView = YouTubePlayerView(activity)
            // The safe cast yields null if the id is absent or is not a ViewGroup. In that case
            // every fullscreen container call below is skipped, while the player view is still
            // hidden on entering fullscreen.
            val fullscreenContainer = activity.findViewById<View>(R.id.container_youtube_video) as? ViewGroup

            // Sets both the controls and fullscreen options to 1 before building the iframe
            // options passed to initialize.
            val iFramePlayerOptions = IFramePlayerOptions.Builder().apply{
                this.controls(1)
                this.fullscreen(1)
            }.build()

            // isInFullscreen and exitFullscreenAction are plain locals captured by both the back
            // callback and the fullscreen listener. They are not Compose state, so changing them
            // triggers no recomposition.
            var isInFullscreen = false
            val dialogViewModel = koinInject<DialogViewModel>()
            var exitFullscreenAction: () -> Unit = {}

            // Back leaves fullscreen first, otherwise closes the dialog.
            val backCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // exitFullscreenAction holds the exit lambda handed over by onEnterFullscreen
                    // and is reset to a no-op on exit, so a back press in fullscreen routes
                    // through the player's own exit path.
                    if (isInFullscreen) exitFullscreenAction() else dialogViewModel.dismiss()
                }
            }

            // Keyed on Unit, the callback is registered once when this composable enters
            // composition and removed when it leaves. Because it was created enabled, it consumes
            // every back press while registered.
            DisposableEffect(Unit) {
                activity.onBackPressedDispatcher.addCallback(backCallback)
                onDispose {
                    backCallback.remove()
                }
            }

            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The factory turns off automatic initialization and then calls initialize itself,
                // so the custom iframe options are the ones applied.
                AndroidView(
                    factory = {
                        youTubePlayerView.enableAutomaticInitialization = false
                        youTubePlayerView.addFullscreenListener(object : FullscreenListener {
                            // Swaps views: the inline player is hidden and the fullscreen view
                            // supplied by the player is attached to the activity container, which
                            // is made visible.
                            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                                isInFullscreen = true
                                exitFullscreenAction = exitFullscreen
                                youTubePlayerView.visibility = View.GONE
                                fullscreenContainer?.visibility = View.VISIBLE
                                fullscreenContainer?.addView(fullscreenView)
                            }

                            // Reverses the swap; removeAllViews clears every child of the
                            // container, not only the view added on entry.
                            override fun onExitFullscreen() {
                                isInFullscreen = false
                                exitFullscreenAction = {}
                                youTubePlayerView.visibility = View.VISIBLE
                                fullscreenContainer?.visibility = View.GONE
                                fullscreenContainer?.removeAllViews()
                            }
                        })
                        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
                            // Both calls start at 0 seconds. loadVideo is used when autoPlay is
                            // true; otherwise cueVideo is used.
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                if (autoPlay) youTubePlayer.loadVideo(videoId, 0f) else youTubePlayer.cueVideo(videoId, 0f)
                            }
                        }, iFramePlayerOptions)
                        youTubePlayerView
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        @JvmStatic
        @Composable
        public fun FilterButton(
            modifier: Modifier,
            onClick: () -> Unit
        ) {
            val colors = LocalColors.current
            val strings = LocalStrings.current

            // The -10dp vertical offset is applied before the caller's modifier, so the caller's
            // sizing and padding act on the already shifted box.
            Box(
                modifier = Modifier
                    .offset(y = (-10).dp)
                    .then(modifier),
                contentAlignment = Alignment.TopStart,
            ) {
                // The label comes from GENERAL_FILTER and the button is always enabled. Background
                // and text colors come as on/off pairs, and the button wraps its content instead
                // of filling the width.
                ButtonView(
                    text = strings.get(LocalizedStringKey.GENERAL_FILTER),
                    style = ButtonStyle.Primary(
                        backgroundColor = OnOffColor(on = colors.white, off = colors.offBlack),
                        textColor = OnOffColor(on = colors.black, off = colors.white)
                    ),
                    size = ButtonSize.Large,
                    icon = painterResource(R.drawable.ic_filter),
                    onClick = onClick,
                    enabled = true,
                    fillMaxWidth = false,
                )
            }
        }

        /**
         * Releases the pooling container listeners of this view and all of its descendants,
         * the most recently added listener first.
         */
        @JvmStatic
        public fun View.callPoolingContainerOnRelease() {
            // allViews yields this view and then its descendants. Calling
            // getPoolingContainerListenerHolder here also creates and stores an empty holder on
            // every view that had none.
            allViews.forEach {
                val listeners = it.getPoolingContainerListenerHolder().listeners
                // Walks indices from lastIndex down to 0. An empty listener list gives the range
                // -1 downTo 0, which runs no iterations.
                for (i in listeners.lastIndex downTo 0) {
                    listeners[i].onRelease()
                }
            }
        }

        /** Closes the [DataSource], ignoring any [IOException]. Does nothing if it is null. */
        @JvmStatic
        public fun closeQuietly(dataSource: DataSource?) {
            try {
                // Only IOException is swallowed; any other exception thrown by close still
                // propagates to the caller.
                dataSource?.close()
            } catch (e: IOException) {
                // Ignored.
            }
        }

        /**
         * Returns [this] value if it's greater than or equal to the [minimumValue] value, or the [minimumValue] value otherwise.
         */
        @JvmStatic
        public fun Float.coerceAtLeast(minimumValue: Float): Float {
            // A NaN receiver compares false against minimumValue and is returned unchanged; for
            // example, 2f.coerceAtLeast(5f) gives 5f.
            return if (this < minimumValue) minimumValue else this
        }

        /**
         * Returns [this] value if it's less than or equal to the [maximumValue] value, or the [maximumValue] value otherwise.
         */
        @JvmStatic
        public fun Float.coerceAtMost(maximumValue: Float): Float {
            // For example, 7.5f.coerceAtMost(5f) gives 5f, and a NaN receiver is returned as NaN
            // because the comparison is false.
            return if (this > maximumValue) maximumValue else this
        }

        /**
         * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
         *
         * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
         */
        @JvmStatic
        public fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double {
            // The range check runs first, so 2.0.coerceIn(3.0, 1.0) throws even though no clamping
            // is attempted. A NaN bound makes every comparison false, so it neither throws nor
            // clamps.
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        @JvmStatic
        public fun createFallbackOptions(selection: ExoTrackSelection): LoadErrorHandlingPolicy.FallbackOptions {
            // One timestamp is taken up front so that every track is judged for exclusion at the
            // same instant.
            val nowMs = SystemClock.elapsedRealtime()
            val trackCount = selection.length()
            var numberOfExcludedTracks = 0
            for (i in 0 until trackCount) {
                if (selection.isTrackExcluded(i, nowMs)) {
                    numberOfExcludedTracks++
                }
            }
            // Reports one location with none excluded, plus the track counts. For example, 4
            // tracks with tracks 1 and 3 excluded gives FallbackOptions(1, 0, 4, 2).
            return LoadErrorHandlingPolicy.FallbackOptions(
                /* numberOfLocations= */ 1, /* numberOfExcludedLocations= */ 0, trackCount, numberOfExcludedTracks)
        }

        @JvmStatic
        public fun createTable(expectedSize: Int): Any {
            // Accepts only powers of two from 2 through 2^30. For example, 48 fails the
            // highestOneBit test (32 != 48), 1 is below the minimum, and 256 passes.
            require(!(expectedSize < 2 || expectedSize > 1073741824 || Integer.highestOneBit(expectedSize) != expectedSize)) { "must be power of 2 between 2^1 and 2^30: $expectedSize" }
            return when {
                // The element type follows the size: up to 256 buckets use bytes, up to 65536 use
                // shorts, and larger tables use ints. tableGet reads bytes and shorts back as
                // unsigned values.
                expectedSize <= 256 -> ByteArray(expectedSize)
                expectedSize <= 65536 -> ShortArray(expectedSize)
                else -> IntArray(expectedSize)
            }
        }

        @JvmStatic
        public fun dbl(value: ByteArray): ByteArray {
            // The input must be exactly 16 bytes; any other length fails require with
            // IllegalArgumentException.
            require(value.size == 16) { "value must be a block." }
            val result = ByteArray(16)
            // Treats the block as one big-endian 128-bit number and shifts it left by one bit.
            // Byte ix takes its own shifted bits plus the top bit of byte ix+1 as its new low bit,
            // and the top bit of byte 0 drops out.
            for (ix in 0..15) {
                // Note Java bytes are signed, so need to AND with the mask 0xFF when shifting left
                result[ix] = (value[ix].toInt() shl 1 and 0xFF).toByte() // left shift by 1 for each element
                // Worked example: value[ix] = 0x81 shifts to 0x02. If value[ix+1] = 0x80, its
                // sign-extended int shifted right by 7 is -1, masking with 1 gives 1, and
                // result[ix] becomes 0x03.
                if (ix < 15) {
                    result[ix] = (result[ix].toInt() or (value[ix + 1].toInt() shr 7 and 0x01)).toByte() // add carry
                }
            }

            // if MSB bit of value == 1,
            // result = polynomial reduction constant 0x87
            result[15] = (result[15].toInt() xor (value[0].toInt() shr 7 and 0x87)).toByte()

            // In the reduction step, value[0] shr 7 on the sign-extended int is -1 when the top
            // bit is set and 0 otherwise. Masking with 0x87 therefore XORs either 0x87 or 0 into
            // the last byte.
            return result
        }

        @JvmStatic
        public fun <T : Any> fromBundleList(
            creator: Bundleable.Creator<T>, bundles: ArrayList<Bundle?>?): ImmutableList<T> {
            // Elements are added in list order, so the result keeps the bundles' order.
            val elementBuilder = ImmutableList.Builder<T>()
            // Requires bundles and each of its entries to be non-null; the !! operators throw
            // NullPointerException otherwise.
            for (i in bundles!!.indices) {
                elementBuilder.add(creator.fromBundle(bundles[i]!!))
            }
            return elementBuilder.build()
        }

        // Walks from this view up through its parents while each parent is a View. It returns the
        // first LifecycleOwner stored under view_tree_lifecycle_owner, or null if none is found.
        @JvmStatic
        public fun View.get(): LifecycleOwner? =
            generateSequence(this) { it.parent as? View }
                .mapNotNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }
                .firstOrNull()

        @JvmStatic
        public fun View.getPoolingContainerListenerHolder(): PoolingContainerListenerHolder {
            // Lazily creates the holder and stores it in the view's tag, so later calls on the
            // same view return the same holder and its listeners.
            var holder = getTag(R.id.pooling_container_listener_holder_tag)
                    as PoolingContainerListenerHolder?
            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        // Reads the reference with get; its counterpart setValue writes it with set.
        @JvmStatic
        public fun <T> AtomicReference<T>.getValue(): T = get()

        /**
         * Returns whether the given feature is supported on the device running this java process, for all
         * associated WebView instances. Use this method to determine whether a feature is supported.
         * @param feature the name of the feature to check the support for
         * @return whether the feature is supported
         */
        @JvmStatic
        public fun isFeatureSupported(feature: String): Boolean {
            var isFeatureSupported = false

            // Copies every WebViewFeatureInternal constant into a set before filtering.
            val webviewFeatureSet: MutableSet<WebViewFeatureInternal> = HashSet()
            val allFeatures = WebViewFeatureInternal.values()
            for (feat in allFeatures) {
                webviewFeatureSet.add(feat)
            }

            val featureWebviewFeatureSet: MutableSet<ConditionallySupportedFeature> = HashSet()
            for (feat in webviewFeatureSet) {
                // Keeps only the constants whose public feature value equals the requested name;
                // several constants may share one name.
                if (feat.mPublicFeatureValue == feature) {
                    featureWebviewFeatureSet.add(feat)
                }
            }

            // A name that matches no constant is treated as an error rather than as unsupported.
            if (featureWebviewFeatureSet.isEmpty()) {
                throw RuntimeException("Unknown feature $feature")
            }

            for (feat in featureWebviewFeatureSet) {
                val internalFeature = feat as WebViewFeatureInternal
                // A matching constant counts as supported when it has a real OS version (not -1)
                // at or below the running SDK, or when the WebView reports support. The first
                // match that passes ends the search.
                if ((internalFeature.mOsVersion != -1 && Build.VERSION.SDK_INT >= internalFeature.mOsVersion)
                    || internalFeature.isSupportedByWebView
                ) {
                    isFeatureSupported = true
                    break
                }
            }
            return isFeatureSupported
        }

        @JvmStatic
        public fun maskCombine(input: Int, bits: Int, mask: Int): Int {
            // Takes the bits under mask from bits and every other bit from input. For example,
            // input 0xAC, bits 0x03 and mask 0x07 give (0xAC and 0xF8) or 0x03 = 0xAB.
            return (input and mask.inv()) or (bits and mask)
        }

        @JvmStatic
        public fun newCapacity(oldCapacity: Int): Int {
            // Growth is faster for small capacities: 10 becomes 44 ((10+1)*4), 32 becomes 66
            // ((32+1)*2), and 0 becomes 4.
            val newCapacity = if (oldCapacity < 32) (oldCapacity + 1) * 4 else (oldCapacity + 1) * 2
            return newCapacity
        }

        @JvmStatic
        public fun parseMshp(data: ParsableByteArray): ArrayList<Projection.Mesh>? {
            // The first byte must be 0; any other value makes the whole parse return null.
            if (data.readUnsignedByte() != 0) {
                // Unsupported version.
                return null
            }
            data.skipBytes(7) // Reserved area.
            var meshData = data
            // After the reserved bytes, a 4-byte tag selects the payload: compressed data is
            // inflated into a fresh buffer, the raw tag parses data in place, and any other tag
            // returns null.
            val compression = data.readInt()
            if (compression == 0x64666c38 /* "dfl8" */) {
                meshData = ParsableByteArray()
                // Inflater(true) expects deflate data with no zlib header. A failed inflate
                // returns null, and end() in finally releases the inflater on every path.
                val inflater = Inflater(true)
                try {
                    if (!Util.inflate(data, meshData, inflater)) {
                        return null
                    }
                } finally {
                    inflater.end()
                }
            } else if (compression != 0x72617720 /* "raw " */) {
                // Unsupported compression.
                return null
            }
            val meshes = ArrayList<Projection.Mesh>()
            var position = meshData.position
            val limit = meshData.limit()
            // Each iteration handles one box that starts at position. Both the position variable
            // and the buffer position are set to the box end before the next iteration.
            while (position < limit) {
                // The size is counted from the start of the box. A size of zero or less, or one
                // that runs past limit, returns null, which also stops a zero size from looping
                // forever.
                val meshBoxEnd = position + meshData.readInt()
                if (meshBoxEnd <= position || meshBoxEnd > limit) {
                    // Broken box size.
                    return null
                }
                // Non-mesh boxes are skipped whole by jumping to meshBoxEnd without reading their
                // contents.
                if (meshData.readInt() != 0x6d657368 /* "mesh" */) {
                    // Skip boxes that are not meshes.
                    meshData.position = meshBoxEnd
                    position = meshBoxEnd
                    continue
                }

                // Avoid implausibly large arrays.
                val vertexCount = meshData.readInt()
                // Vertex counts above 10000 are rejected before the array is allocated.
                if (vertexCount > 10000) {
                    // Too many vertices.
                    return null
                }

                // Vertices.
                val vertexPositionArray = FloatArray(vertexCount)
                for (i in 0 until vertexCount) {
                    // Each vertex value is stored as the raw IEEE-754 bits of a float in a 4-byte
                    // int.
                    vertexPositionArray[i] = Float.fromBits(meshData.readInt())
                }
                val vertexIndexCount = meshData.readInt()
                if (vertexIndexCount > 32000) {
                    // Too many vertex indices.
                    return null
                }

                val log2 = Math.log(2.0)
                // Index width is the bit length needed for twice the vertex count, which leaves
                // room for the zigzag sign bit. For example, 100 vertices give ceil(log2(200)) = 8
                // bits.
                val vertexIndexBits = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                // The bit reader wraps the same backing array up to meshData's limit and starts at
                // the current byte offset times 8. Reading bits does not move meshData.position.
                val vertexIndexReader = ParsableBitArray(meshData.data, meshData.limit())
                vertexIndexReader.setPosition(meshData.position * 8)

                // Each entry holds five values: three position coordinates and two texture coordinates.
                val vertexBuffer = FloatArray(vertexIndexCount * 5)
                var vertexBufferIndex = 0
                val fiveVertexBufferIndex = IntArray(5)
                // Each of the vertexIndexCount entries reads five indices, one per slot. Each
                // index copies one float from the vertex array into the next place in
                // vertexBuffer.
                for (i in 0 until vertexIndexCount) {
                    for (j in 0..4) {
                        // Indices are zigzag-encoded deltas from the previous index in the same slot.
                        val rawBits = vertexIndexReader.readBits(vertexIndexBits)
                        // Zigzag decoding maps even raw values to non-negative numbers and odd raw
                        // values to negative ones. For example, raw 4 gives 2 and raw 5 gives 2
                        // xor -1 = -3.
                        val difference = rawBits shr 1 xor -(rawBits and 1)
                        // Each of the five slots keeps its own running index, starting at 0. The
                        // decoded difference is added to that slot's previous index, and the
                        // result must fall within 0 until vertexCount.
                        val vertexIndex = fiveVertexBufferIndex[j] + difference
                        if (vertexIndex >= vertexCount || vertexIndex < 0) {
                            // The index is out of range - corrupted data.
                            return null
                        }
                        vertexBuffer[vertexBufferIndex++] = vertexPositionArray[vertexIndex]
                        fiveVertexBufferIndex[j] = vertexIndex
                    }
                }

                // Align position to the next byte boundary.
                vertexIndexReader.setPosition(vertexIndexReader.position + 7 and 7.inv())

                // SubMeshes.
                val subMeshCount = vertexIndexReader.readBits(32)
                // Before this, the bit position was rounded up to a whole byte; for example, bit
                // 13 becomes (13 + 7) and not 7 = 16. The 32-bit submesh count read there sizes
                // this array, and every slot is filled by the loop below.
                val subMeshes = arrayOfNulls<SVG.PathDefinition>(subMeshCount)
                for (i in 0 until subMeshCount) {
                    // Each submesh header is two 8-bit fields followed by a 32-bit count. Counts
                    // above 128000 return null before any arrays are allocated.
                    val segmentSeparation = vertexIndexReader.readBits(8)
                    val groundingType = vertexIndexReader.readBits(8)
                    val triangleCount = vertexIndexReader.readBits(32)
                    // Avoid implausibly large arrays.
                    if (triangleCount > 128000) {
                        return null
                    }
                    // Uses the same width rule, based on the number of vertexBuffer entries. For
                    // example, 1000 entries give ceil(log2(2000)) = 11 bits.
                    val triangleIndexBits = Math.ceil(Math.log(vertexIndexCount * 2.0) / log2).toInt()
                    val triangleIndices = FloatArray(3 * triangleCount)
                    val textureCoordinates = FloatArray(2 * triangleCount)
                    var vertexListIndex = 0
                    // Reads one zigzag delta per step and adds it to a single running entry index
                    // that starts at 0 for each submesh. The index must stay within 0 until
                    // vertexIndexCount.
                    for (j in 0 until triangleCount) {
                        val rawBits = vertexIndexReader.readBits(triangleIndexBits)
                        val vertexIndexFraction = rawBits shr 1 xor -(rawBits and 1)
                        vertexListIndex += vertexIndexFraction
                        if (vertexListIndex < 0 || vertexListIndex >= vertexIndexCount) {
                            // The triangle index is out of range - corrupted data.
                            return null
                        }
                        // Entry n occupies vertexBuffer[n*5 .. n*5+4]. The first three floats go
                        // to triangleIndices and the last two go to textureCoordinates.
                        triangleIndices[j * 3] = vertexBuffer[vertexListIndex * 5]
                        triangleIndices[j * 3 + 1] = vertexBuffer[vertexListIndex * 5 + 1]
                        triangleIndices[j * 3 + 2] = vertexBuffer[vertexListIndex * 5 + 2]
                        textureCoordinates[j * 2] = vertexBuffer[vertexListIndex * 5 + 3]
                        textureCoordinates[j * 2 + 1] = vertexBuffer[vertexListIndex * 5 + 4]
                    }
                    // The two header fields and both float arrays are passed straight to the
                    // SVG.PathDefinition constructor.
                    subMeshes[i] = SVG.PathDefinition(segmentSeparation, groundingType, triangleIndices, textureCoordinates)
                }
                val mesh = Projection.Mesh(*subMeshes)
                meshes.add(mesh)
                // Resynchronizes meshData with the box end, because the bit reader never advanced
                // it.
                meshData.position = meshBoxEnd
                position = meshBoxEnd
            }
            // If the payload holds no mesh boxes, an empty list is returned rather than null.
            return meshes
        }

        // rememberSaveable with PagerState.Saver keeps the current page across recreation;
        // initialPage is used only when no saved state exists.
        @JvmStatic
        @Composable
        public fun rememberPagerState(initialPage: Int = 0): PagerState =
            rememberSaveable(saver = PagerState.Saver) {
                PagerState(initialPage)
            }

        @JvmStatic
        public fun remove(key: Any?, value: Any?, mask: Int, table: Any?, entries: IntArray, keys: Array<out Any?>, values: Array<out Any?>?): Int {
            // mask must be the bucket count minus one, with a power-of-two table from createTable.
            // The low bits of the smeared hash pick the bucket, and the high bits are compared
            // against each entry.
            val smearedHash = Dimension.smearedHash(key)
            val tableIndex = smearedHash and mask
            var next = tableGet(tableIndex, table)
            // A stored link of 0 means an empty bucket; other links are a data index plus one.
            if (next == 0) {
                return -1
            }
            // Each entries value packs the high hash bits outside mask with the next link inside
            // mask. For example, with mask 7 and hash 45, the bucket is 5 and the stored high part
            // is 40.
            val entryMask = mask.inv()
            val hash = smearedHash and entryMask
            var lastDataIndex = -1

            while (true) {
                val dataIndex = next - 1
                val entry = entries[dataIndex]
                // When values is null, a match needs only the hash bits and the key; otherwise the
                // value must also match.
                if ((entry and entryMask) == hash
                    && _Collections.equal(key, keys[dataIndex])
                    && (values == null || _Collections.equal(value, values[dataIndex]))) {
                    // Unlinks the match by pointing its predecessor, or the bucket root when it is
                    // first in the chain, at the match's own next link.
                    val newNext = entry and mask
                    if (lastDataIndex == -1) {
                        // we need to update the root link from table[]
                        tableSet(tableIndex, newNext, table)
                    } else {
                        // we need to update the link from the chain
                        entries[lastDataIndex] = maskCombine(entries[lastDataIndex], newNext, mask)
                    }

                    // Returns the removed slot's data index. entries, keys and values at that slot
                    // are left unchanged here.
                    return dataIndex
                }

                next = entry and mask
                if (next == 0) {
                    return -1
                }
                // No match here, so this entry becomes the predecessor to patch if a later entry
                // in the chain matches.
                lastDataIndex = dataIndex
            }
        }

        @JvmStatic
        public fun View.set(lifecycleOwner: LifecycleOwner?) {
            // Stores the owner in this view's tag. View.get finds it from this view or any
            // descendant, and passing null clears the tag.
            setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
        }

        @JvmStatic
        public fun <T> AtomicReference<T>.setValue(value: T) {
            set(value)
        }

        @JvmStatic
        public infix fun IntRange.step(step: Int): IntProgression {
            // Rejects zero or negative steps.
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            // An IntRange's own step is always 1, so the given step is used as is. fromClosedRange
            // then trims last onto the progression; for example, 1..9 with step 3 yields 1, 4 and
            // 7.
            return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
        }

        @JvmStatic
        public  fun tableGet(index: Int, table: Any?): Int {
            // Byte and short buckets are masked back to unsigned values, so a stored 200 in a
            // ByteArray reads as 200, not -56. Any table that is not a byte or short array is cast
            // to IntArray.
            return when (table) {
                is ByteArray -> (table)[index].toInt() and 0xFF
                is ShortArray -> (table)[index].toInt() and 0xFFFF
                else -> (table as IntArray)[index]
            }
        }

        @JvmStatic
        public  fun tableSet(index: Int, entry: Int, table: Any?) {
            // Links are narrowed to the table's element type, so callers must keep them within the
            // table's unsigned range for tableGet to read them back.
            if (table is ByteArray) {
                val b = entry.toByte()
                (table)[index] = b
            } else if (table is ShortArray) {
                val s = entry.toShort()
                (table)[index] = s
            } else {
                (table as IntArray)[index] = entry
            }
        }

        @JvmStatic
        public  fun tableSize(expectedSize: Int): Int {
            // Round up to the next highest power of 2.
            val actualSize = Math.max(expectedSize + 1, 2)
            // For example, expectedSize 5 gives actualSize 6 and highestOneBit 4; since 6 > 4 the
            // size doubles to 8. expectedSize 3 gives 4, which is already a power of two, and
            // expectedSize 0 is raised to the floor of 4.
            val tableSize = Integer.highestOneBit(actualSize)

            // Check to make sure that we will not exceed the maximum load factor.
            return if (actualSize > (1.0 * tableSize).toInt()) {
                // Guard against overflow when tableSize comes close to Int.MAX_VALUE.
                val t = tableSize shl 1
                // When tableSize is 2^30, shifting left gives Int.MIN_VALUE, which is not
                // positive, so 1073741824 is returned instead.
                Math.max(4, if (t > 0) t else 1073741824)
            } else {
                Math.max(4, tableSize)
            }
        }

        @JvmStatic
        public fun toSampleTimeUs(baseTimeUs: Long, sampleIndex: Long, startSampleIndex: Long, sampleRate: Int): Long {
            // Scales the sample offset by 1,000,000 / sampleRate. For example, 44100 samples past
            // the start at 44100 Hz add 1,000,000 µs to baseTimeUs.
            val elapsedSinceStartUs = Util.scaleLargeTimestamp(
                /* timestamp= */ sampleIndex - startSampleIndex, /* multiplier= */ 1000000L,
                /* divisor= */ sampleRate.toLong())
            return baseTimeUs + elapsedSinceStartUs
        }

        /** Returns an [IntRange] from this value up to but excluding the specified to value. */
        @JvmStatic
        public infix fun Int.until(to: Int): IntRange {
            // Excludes the upper bound by building this..to-1, so 0 until 3 gives 0..2. A to of
            // Int.MIN_VALUE returns the empty range, because to-1 would wrap around.
            return if (to <= Int.MIN_VALUE) IntRange.EMPTY else this .. (to - 1).toInt()
        }

        @JvmStatic
        public fun zza(db: SQLiteDatabase, table: String): HashSet<String> {
            // LIMIT 0 returns no rows, but the cursor still reports the table's column names. The
            // table name is concatenated into the SQL text.
            val cursor= db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)
            try {
                val columnSet = HashSet<String>()
                // The returned set is new and mutable, and the caller below removes names from it.
                Collections.addAll(columnSet, *cursor.columnNames)
                return columnSet
            } finally {
                cursor.close()
            }
        }

        /**
         * Returns this value if it's greater than or equal to the specified [minimumValue] value, or the [minimumValue] otherwise.
         */
        @JvmStatic
        public fun Long.coerceAtLeast(minimumValue: Long): Long {
            return if (this < minimumValue) minimumValue else this
        }

        @JvmStatic
        public fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        @JvmStatic
        public fun zza(log: zzfr, db: SQLiteDatabase) {
            val path = db.path
            val file = File(path)
            // First clears read and write for everyone, then grants them back to the owner alone.
            // Running the owner steps first would let the later clear-all steps remove the owner's
            // access too.
            var success = file.setReadable(false, false)
            val warningLogger: zzft = log.zzg

            if (!success) {
                // Each failure is passed to zza on log.zzg and processing continues; nothing is
                // thrown.
                warningLogger.zza("Failed to turn off database read permission")
            }
            success = file.setWritable(false, false)
            if (!success) {
                warningLogger.zza("Failed to turn off database write permission")
            }
            success = file.setReadable(true, true)
            if (!success) {
                warningLogger.zza("Failed to turn on database read permission for owner")
            }
            success = file.setWritable(true, true)
            if (!success) {
                warningLogger.zza("Failed to turn on database write permission for owner")
            }
        }

        /**
         * Ensures that this value lies in the specified range [minLimit]..[maxValue].
         *
         * @return this value if it's in the range, or [minLimit] if this value is less than [minLimit], or [maxValue] if this value is greater than [maxValue].
         */
        @JvmStatic
        public fun Int.coerceIn(minLimit: Int, maxValue: Int): Int {
            // For example, 12.coerceIn(0, 10) gives 10 and -3.coerceIn(0, 10) gives 0, while
            // 5.coerceIn(10, 0) throws.
            if (minLimit > maxValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maxValue is less than minimum $minLimit.")
            if (this < minLimit) return minLimit
            if (this > maxValue) return maxValue
            return this
        }

        @JvmStatic
        public fun zza(log: zzfr, db: SQLiteDatabase, table: String, createTableSql: String, reference: String, columnsWithTypes: Array<String>?) {
            val logger: zzft = log.zzg
            var cursor: Cursor? = null
            var tableExists: Boolean
            try {
                try {
                    // Looks the table name up in SQLITE_MASTER. Any SQLiteException is reported
                    // and treated as the table being absent; the finally closes the cursor if one
                    // was opened.
                    cursor = db.query(
                        /* table= */ "SQLITE_MASTER",
                        /* columns= */ arrayOf<String>("name"),
                        /* selection= */ "name=?",
                        /* selectionArgs= */ arrayOf<String>(table),  /* groupBy= */
                        null,  /* having= */
                        null,  /* orderBy= */
                        null)
                    // moveToFirst is true only when at least one row matched the name.
                    tableExists = cursor.moveToFirst()
                } catch (e: SQLiteException) {
                    logger.zza(
                        table, "Error querying for table", e)
                    tableExists = false
                }
            } finally {
                cursor?.close()
            }
            if (!tableExists) {
                // Runs the given create statement only when the lookup found no table or failed.
                db.execSQL(createTableSql)
            }
            try {
                val columns = zza(db, table)
                // Splits the required columns on commas and drops trailing empty pieces. For
                // example, "id,name," yields id and name, and an empty string yields no required
                // columns.
                val referenceColumns = reference.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (referenceColumn in referenceColumns) {
                    // Removing from the set both checks that the column exists and leaves only the
                    // unaccounted columns behind. A missing required column throws
                    // SQLiteException.
                    if (!columns.remove(referenceColumn)) {
                        throw SQLiteException("Table " + table + " is missing required column: " + referenceColumn)
                    }
                }
                if (columnsWithTypes != null) {
                    var i = 0
                    // columnsWithTypes is read in pairs: a column name at an even index and, at
                    // the next index, the SQL run when that column is missing.
                    while (i < columnsWithTypes.size) {
                        if (!columns.remove(columnsWithTypes[i])) {
                            db.execSQL(columnsWithTypes[i + 1])
                        }
                        i += 2
                    }
                }
                // Any names still in the set are columns the table has beyond those listed; they
                // are reported, not dropped.
                if (columns.isNotEmpty()) {
                    logger.zza(
                        table, "Table has extra columns. table, columns", TextUtils.join(", ", columns))
                }
            } catch (e2: SQLiteException) {
                // Any SQLiteException during verification, including a missing required column, is
                // passed to zza on log.zzd and then rethrown.
                log.zzd.zza(
                    table, "Failed to verify columns on table that was just created")
                throw e2
            }
        }

        /**
         * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
         *
         * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
         */
        @JvmStatic
        public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
            // For example, 7L.coerceIn(1L, 5L) gives 5L, and coerceIn(5L, 1L) throws before the
            // receiver is compared.
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (this < minimumValue) return minimumValue
            if (this > maximumValue) return maximumValue
            return this
        }

        /**
         * Ensures that [this] value lies in the specified [range], using the range's own comparison.
         */
        @JvmStatic
        public fun <T : Comparable<T>> T.coerceIn(range: ClosedFloatingPointRange<T>): T {
            // An empty range throws first, regardless of the receiver.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                // Clamps only when the receiver is strictly outside the range in the range's own
                // ordering. Values the range counts as equal to a bound are returned unchanged,
                // and if neither bound test passes, the receiver itself is returned.
                range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this) -> range.start
                range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive) -> range.endInclusive
                else -> this
            }
        }

        /**
         * Ensures that [this] value lies in the specified [range].
         *
         * @return this value if it's in the range, or [range.start] if this value is less than the start value of the range,
         * or [range.endInclusive] if this value is greater than the end value of the range.
         */
        @JvmStatic
        public fun Long.coerceIn(range: LongRange): Long {
            // For example, 0L..10L turns 15L into 10L, and an empty range such as 5L..1L throws.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            return when {
                this < range.start -> range.start
                this > range.endInclusive -> range.endInclusive
                else -> this
            }
        }

        /**
         * Ensures that this value lies in the specified range [minimumValue]..[maximumValue].
         *
         * @return this value if it's in the range, or [minimumValue] if this value is less than [minimumValue], or [maximumValue] if this value is greater than [maximumValue].
         */
        @JvmStatic
        public fun <T : Comparable<T>> T.coerceIn(minimumValue: T?, maximumValue: T?): T {
            // Only when both bounds are present is the range checked for emptiness. With one null
            // bound, only the other applies; for example, 5.coerceIn(null, 3) gives 3, and with
            // both null the receiver is returned.
            if (minimumValue != null && maximumValue != null) {
                if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
                if (this < minimumValue) return minimumValue
                if (this > maximumValue) return maximumValue
            }
            else {
                if (minimumValue != null && this < minimumValue) return minimumValue
                if (maximumValue != null && this > maximumValue) return maximumValue
            }
            return this
        }
    }
}
