/*
 * Gathers unrelated static helpers in the companion of an abstract class whose own members are
 * only declared: text-style properties, required view-drag callbacks, and open drag-range and
 * capture hooks that return 0 or do nothing unless overridden. The helpers cover display density,
 * ARGB alpha, tinting and click setup for TextInputLayout icons, single-row SQL queries, list
 * index checks, code-to-value mappings, GF(2^128) doubling, serializer selection for
 * kotlinx.serialization, H.264 decoder probing, video layout constraints, and building a Handshake
 * from an SSLSession. Most helpers stand alone. guessSerializer and elementSerializer call each
 * other for nested collections, and applyIconTint and refreshIconDrawableState derive tint colors
 * the same way. The only companion state is two mutable fields.
 */
package okhttp3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DensityWithConverter
import androidx.compose.ui.unit.LinearFontScaleConverter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import coil.network.RealNetworkObserver
import coil.size.Dimension
import coil.util.HorizontalSpacer
import coil.util.VerticalSpacer
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.Typography.Body.M as BodyMedium
import com.syvevex.games.android.ui.shared.Typography.Header.L
import com.syvevex.games.android.ui.shared.Typography.Header.M
import com.syvevex.games.android.ui.shared.Typography.Overline.S
import com.syvevex.games.android.ui.shared.Typography.Overline.XS
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.GenderType
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.domain.GetGenderTypeUseCase
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import io.ktor.util.reflect.TypeInfo
import korlibs.memory.CFText
import kotlin.collections.builders.SetBuilder
import kotlinx.coroutines.launch
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.Padding
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import okhttp3.internal.immutableListOf
import okio.Options
import org.koin.core.qualifier.StringQualifier
import java.io.IOException
import java.security.cert.Certificate
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession

/**
 * Subclasses supply the style values (color, font family, size, weight, letter spacing, line
 * height) and the drag callbacks that return clamped positions, react to drag state and release,
 * and decide whether a child may be captured; getViewHorizontalDragRange and
 * getViewVerticalDragRange report 0 and onViewCaptured does nothing unless overridden.
 */
abstract class `Handshake$Companion` {

    constructor()

    constructor(fontFamily: FontFamily, fontWeight: FontWeight, fontSize: CertificatePinner.Companion)

    abstract val color: Color

    abstract val fontFamily: FontFamily

    abstract val fontSize: CertificatePinner.Companion

    abstract val fontWeight: FontWeight

    abstract val letterSpacing: Float

    abstract val lineHeight: TextUnit

    abstract fun clampViewPositionHorizontal(child: View, left: Int): Int

    abstract fun clampViewPositionVertical(child: View, top: Int): Int

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

    open fun getViewHorizontalDragRange(view: View): Int = 0

    open fun getViewVerticalDragRange(): Int = 0

    open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}

    companion object {
        /**
         * Volatile, so a write on one thread is seen by reads on other threads without locking; it
         * starts as true, and JvmField exposes it to Java as a plain static field.
         */
        @Volatile
        @JvmField
        var shouldCallAppCompatResources: Boolean = true

        /**
         * Null until something assigns it; JvmField makes it a plain static field with no getter
         * or setter.
         */
        @JvmField
        var allowlistedDomains: Array<String>? = null

        @JvmStatic
        fun Density(context: Context): DensityWithConverter {
            val fontScale = context.resources.configuration.fontScale
            return DensityWithConverter(
                context.resources.displayMetrics.density,
                fontScale,
                FontScaleConverterFactory.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            )
        }

        @JvmStatic
        fun applyAlpha(argb: Int, alpha: Int): Int = (argb and 0xFFFFFF) or (alpha shl 24)

        @JvmStatic
        fun applyIconTint(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            iconColorStates: ColorStateList?,
            iconTintMode: PorterDuff.Mode?,
        ) {
            val iconDrawable = iconView.drawable?.mutate()

            if (iconDrawable != null) {
                if (iconColorStates != null && iconColorStates.isStateful) {
                    val state1 = textInputLayout.drawableState
                    val state2 = iconView.drawableState
                    // copyOf pads the layout's states with zeros up to the combined length, and
                    // arraycopy then fills the tail with the icon's states, e.g. layout [a, b] and
                    // icon [c] give [a, b, c].
                    val mergedState = state1.copyOf(state1.size + state2.size)
                    System.arraycopy(state2, 0, mergedState, state1.size, state2.size)
                    val color =
                        iconColorStates.getColorForState(
                            mergedState,
                            iconColorStates.defaultColor
                        )

                    iconDrawable.setTintList(ColorStateList.valueOf(color))
                } else {
                    iconDrawable.setTintList(iconColorStates)
                }

                if (iconTintMode != null) {
                    iconDrawable.setTintMode(iconTintMode)
                }
            }

            // mutate() may return a different drawable instance, so the view is updated only when
            // it changed; with no drawable both sides are null and nothing is set.
            if (iconView.drawable != iconDrawable) {
                iconView.setImageDrawable(iconDrawable)
            }
        }

        @JvmStatic
        suspend fun <T : Any> Query<T>.awaitAsOne(): T =
            execute { cursor ->
                QueryResult.Value(if (cursor.next().value) mapper(cursor) else null)
            }.await() ?: throw NullPointerException("ResultSet returned null for $this")

        @JvmStatic
        fun build(builder: SetBuilder<*>): SetBuilder<*> {
            val backing = builder.backing
            backing.build()
            return if (backing.size > 0) builder else SetBuilder.Empty
        }

        @JvmStatic
        internal fun checkElementIndex(
            index: Int,
            size: Int,
        ) {
            if (index !in 0..<size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        internal fun checkPositionIndex(
            index: Int,
            size: Int,
        ) {
            if (index !in 0..size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        internal fun checkRangeIndexes(
            fromIndex: Int,
            toIndex: Int,
            size: Int,
        ) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $fromIndex, toIndex: $toIndex, size: $size"
                )
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        @Composable
        fun colorResource(id: Int): Color {
            val context = LocalContext.current
            val resources = LocalResources.current
            return Color(resources.getColor(id, context.theme))
        }

        @JvmStatic
        fun convertScaleType(id: Int): ImageView.ScaleType =
            when (id) {
                0 -> { ImageView.ScaleType.FIT_XY }
                1 -> { ImageView.ScaleType.FIT_START }
                2 -> { ImageView.ScaleType.FIT_CENTER }
                3 -> { ImageView.ScaleType.FIT_END }
                5 -> { ImageView.ScaleType.CENTER_CROP }
                6 -> { ImageView.ScaleType.CENTER_INSIDE }
                else -> { ImageView.ScaleType.CENTER }
            }

        @JvmStatic
        fun createClientPlugin(
            name: String?,
            createConfiguration: () -> Unit,
            body: (Unit.() -> Unit)?,
        ): RealNetworkObserver = RealNetworkObserver(name, createConfiguration, body)

        // Multiplies a 16-byte block by x in GF(2^128).
        @JvmStatic
        fun dbl(input: ByteArray): ByteArray {
            if (input.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }

            // The block is treated as one big-endian 128-bit value. Each output byte is its input
            // byte shifted left with the top bit of the next byte carried into bit 0, so the whole
            // value moves left by one bit.
            val result = ByteArray(16)
            for (i in 0 until 16) {
                result[i] = (input[i].toInt() shl 1 and 0xFE).toByte()
                if (i < 15) {
                    result[i] = (result[i].toInt() or (input[i + 1].toInt() shr 7 and 0x01)).toByte()
                }
            }
            // The bit shifted out of byte 0 decides the reduction. A negative byte sign-extends,
            // so shr 7 gives all ones and the mask yields 0x87, while a non-negative byte yields
            // 0. E.g. 0x80 followed by fifteen zeros gives fifteen zeros followed by 0x87.
            result[15] = (result[15].toInt() xor (input[0].toInt() shr 7 and 0x87)).toByte()
            return result
        }

        /**
         * Guesses a serializer for each non-null element and drops duplicates by serial name, so a
         * list of ints yields one Int serializer. Differing types raise an error listing their
         * names. A collection with no non-null elements falls back to the String serializer.
         */
        private fun Collection<Any?>.elementSerializer(module: SerializersModule): KSerializer<Any> {
            val nonNullOrEmpty = this.filterNotNull()

            val serializers: List<KSerializer<Any>> =
                nonNullOrEmpty.map {
                    guessSerializer(it, module)
                }.distinctBy { it.descriptor.serialName }
            if (serializers.size > 1) {
                val serializersList = serializers.map { it.descriptor.serialName }
                error("Serializing collections of different element types is not yet supported. " +
                        "Selected serializers: $serializersList")
            }
            val selected = serializers.singleOrNull() ?: String.serializer()
            @Suppress("UNCHECKED_CAST")
            val result = selected as KSerializer<Any>

            // The serializer stays as chosen when it already accepts null, the collection is
            // empty, or no element is null; otherwise it becomes nullable. E.g. listOf(1, null)
            // gives Int's nullable serializer, and listOf(null) gives String's nullable one.
            return if (result.descriptor.isNullable || this is Collection && this.isEmpty() || this.all { it != null }) result
            else result.nullable as KSerializer<Any>
        }

        // 2: a decoder covers 720p at 60 fps, 1: decoders report performance points but none covers it,
        // 0: no performance information.
        @JvmStatic
        fun evaluateH264RequiredSupport(secureDecryptionRequired: Boolean): Int {
            try {
                val format =
                    Format.Builder()
                        .setSampleMimeType(MimeTypes.VIDEO_H264)
                        .build()

                val sampleMimeType = format.sampleMimeType
                if (sampleMimeType != null) {
                    // The second argument asks for secure decoders when required, and the false
                    // third argument excludes tunneling decoders.
                    val selectedDecoderInfos = MediaCodecUtil.getDecoderInfos(sampleMimeType, secureDecryptionRequired, false)
                    val alternateDecoderInfosMimeType = MediaCodecUtil.getAlternativeCodecMimeType(format)
                    val alternateDecoderInfos =
                        alternateDecoderInfosMimeType
                            ?.let {
                                MediaCodecUtil.getDecoderInfos(it, secureDecryptionRequired, false)
                            }
                            ?: emptyList()
                    // Decoders for the alternative MIME type are appended after the primary ones,
                    // so primary decoders are checked first; a null alternative type adds none.
                    val decodersInfos = selectedDecoderInfos + alternateDecoderInfos

                    // The first decoder that reports any performance points decides the result
                    // alone. Decoders with null capabilities or no points are skipped, and if none
                    // reports any, the loop ends and 0 is returned.
                    for (decoderInfo in decodersInfos) {
                        val performancePoints = decoderInfo.capabilities?.videoCapabilities?.supportedPerformancePoints
                        if (!performancePoints.isNullOrEmpty()) {
                            val desiredPoint = PerformancePoint(
                                /* width= */ 1280,
                                /* height= */ 720,
                                /* frameRate= */ 60
                            )
                            // covers() is true when a point meets or exceeds the desired width,
                            // height and frame rate, so one such point is enough for 2.
                            val hasResolutionLargerOrEqualToDesired = performancePoints.any {
                                it.covers(desiredPoint)
                            }

                            return if (hasResolutionLargerOrEqualToDesired)
                                2
                            else
                                1
                        }
                    }
                }
            } catch (e: MediaCodecUtil.DecoderQueryException) {
            }
            return 0
        }

        @JvmStatic
        fun finalConstraints(
            constraints: Constraints,
            isHdrVideo: Boolean,
            orientation: Int,
            pixelWidthHeightRatio: Float,
        ): Constraints {
            // Width is capped at the incoming maximum only for HDR video or orientation codes 2, 4
            // or 5, and only when that width is bounded; otherwise the cap is
            // Constraints.Infinity.
            val targetFallbackMaxWidth =
                if ((isHdrVideo || orientation == 2 || orientation == 4 || orientation == 5) &&
                    constraints.hasBoundedWidth
                ) {
                    constraints.maxWidth
                } else {
                    Constraints.Infinity
                }

            // When minWidth differs from the cap, pixelWidthHeightRatio is rounded up to whole
            // pixels and clamped into minWidth..cap, e.g. ratio 1.2 with minWidth 0 and cap 1080
            // gives 2. When they are equal, the cap itself is used.
            val fallbackMinWidth =
                if (constraints.minWidth != targetFallbackMaxWidth) {
                    pixelWidthHeightRatio.ceilToIntPx().coerceIn(
                        constraints.minWidth,
                        targetFallbackMaxWidth
                    )
                } else targetFallbackMaxWidth

            // Only maximums survive: the computed width limit and the incoming maxHeight, both
            // minimums reset to 0, with fitPrioritizingWidth shrinking the height first if the
            // pair cannot be represented.
            return Constraints.fitPrioritizingWidth(
                minWidth = 0,
                maxWidth = fallbackMinWidth,
                minHeight = 0,
                maxHeight = constraints.maxHeight
            )
        }

        /**
         * Builds a Handshake from a finished TLS session. A null cipher suite or protocol throws
         * IllegalStateException. The two null-with-null suite names and the protocol NONE throw
         * IOException, so a session that negotiated nothing never yields a Handshake.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun get(session: SSLSession): Handshake {
            val cipherSuiteString =
                session.cipherSuite
                    ?: throw IllegalStateException("cipherSuite == null")
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString ||
                "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString
            ) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
            val tlsVersionString =
                session.protocol
                    ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) throw IOException("tlsVersion == NONE")
            val tlsVersion = TlsVersion.forJavaName(tlsVersionString)
            // An unverified peer yields an empty peer list instead of an exception, so a session
            // without peer authentication still produces a Handshake; local certificates also
            // default to an empty list when null.
            val peerCertificates: List<Certificate> =
                try {
                    session.peerCertificates?.let { immutableListOf(*it) } ?: emptyList()
                } catch (ignored: SSLPeerUnverifiedException) {
                    emptyList()
                }
            val localCertificates: List<Certificate> =
                session.localCertificates?.let { immutableListOf(*it) } ?: emptyList()
            // The peer certificates go in through a lambda that returns the list already read
            // above, not through a fresh read of the session.
            return Handshake(
                tlsVersion,
                cipherSuite,
                localCertificates,
            ) { peerCertificates }
        }

        /**
         * Chooses a serializer from the runtime value. Null becomes a nullable String serializer.
         * Lists, sets and maps go through elementSerializer, with map keys and values handled
         * separately. An array takes the serializer guessed for its first element, or a String
         * list when empty or led by null. Any other value tries the module's contextual
         * serializer, then the class's own, and throws when neither exists.
         */
        @JvmStatic
        fun guessSerializer(value: Any?, module: SerializersModule): KSerializer<Any> {
            @Suppress("UNCHECKED_CAST")
            when (value) {
                null -> return String.serializer().nullable as KSerializer<Any>
                is List<*> -> return ListSerializer(value.elementSerializer(module)) as KSerializer<Any>
                is Array<*> -> {
                    val first = value.firstOrNull()
                    if (first != null) {
                        return guessSerializer(first, module)
                    }
                    return ListSerializer(String.serializer()) as KSerializer<Any>
                }
                is Set<*> -> return SetSerializer(value.elementSerializer(module)) as KSerializer<Any>
                is Map<*, *> -> {
                    val keySerializer = value.keys.elementSerializer(module)
                    val valueSerializer = value.values.elementSerializer(module)
                    return MapSerializer(keySerializer, valueSerializer) as KSerializer<Any>
                }
                else -> {
                    val valueClass = value::class
                    val serializer = module.getContextual(valueClass)
                        ?: valueClass.serializerOrNull()
                        ?: valueClass.serializerNotRegistered()
                    return serializer as KSerializer<Any>
                }
            }
        }

        @JvmStatic
        fun named(name: String): StringQualifier = StringQualifier(name)

        @JvmStatic
        fun DateTimeFormatBuilder.WithUtcOffset.offsetHours(
            minDigits: Padding = Padding.NONE,
        ): Unit = offsetHours(minDigits)

        @JvmStatic
        fun DateTimeFormatBuilder.WithUtcOffset.offsetMinutesOfHour(
            minDigits: Padding = Padding.NONE,
        ): Unit = offsetMinutesOfHour(minDigits)

        @JvmStatic
        fun refreshIconDrawableState(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            iconColorStates: ColorStateList?,
        ) {
            val iconDrawable = iconView.drawable
            if (iconView.drawable != null && iconColorStates != null && iconColorStates.isStateful) {
                val state1 = textInputLayout.drawableState
                val state2 = iconView.drawableState
                val mergedState = state1.copyOf(state1.size + state2.size)
                System.arraycopy(state2, 0, mergedState, state1.size, state2.size)
                val color =
                    iconColorStates.getColorForState(
                        mergedState,
                        iconColorStates.defaultColor
                    )

                val tDrawable = iconDrawable.mutate()
                tDrawable.setTintList(ColorStateList.valueOf(color))

                iconView.setImageDrawable(tDrawable)
            }
        }

        @JvmStatic
        fun SerializersModule.serializerForTypeInfo(
            typeInfo: TypeInfo,
        ): KSerializer<*> {
            val raw = typeInfo.type
            val kType = typeInfo.kotlinType
            if (kType != null) {
                val typeSerializer =
                    if (kType.arguments.isEmpty()) {
                        null
                    } else {
                        serializerOrNull(kType)
                    }
                if (typeSerializer != null) {
                    return typeSerializer
                }
            }
            val isMarkedNullable = kType != null && kType.isMarkedNullable

            @Suppress("UNCHECKED_CAST")
            val contextual = getContextual(raw) as KSerializer<Any>?
            if (contextual != null) {
                return if (isMarkedNullable) contextual.nullable else contextual
            }

            @Suppress("UNCHECKED_CAST")
            val baseSerializer = (raw.serializerOrNull() ?: raw.serializerNotRegistered()) as KSerializer<Any>
            return if (isMarkedNullable) baseSerializer.nullable else baseSerializer
        }

        @JvmStatic
        fun CheckableImageButton.setIconClickable(onLongClickListener: View.OnLongClickListener?) {
            val hasButtonClickListener = hasOnClickListeners()
            val hasIconClickListener = onLongClickListener != null
            val hasIconClickActionsToAdvertise = hasButtonClickListener || hasIconClickListener
            isFocusable = hasIconClickActionsToAdvertise
            isClickable = hasButtonClickListener
            isPressable = hasButtonClickListener
            isLongClickable = hasIconClickListener
            importantForAccessibility =
                if (hasIconClickActionsToAdvertise) View.IMPORTANT_FOR_ACCESSIBILITY_YES
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        @JvmStatic
        fun setOf(element: Any?): Set<Any?> = java.util.Collections.singleton(element)

        @JvmStatic
        fun setTint(drawable: Drawable, tintColor: Int) {
            drawable.setTint(tintColor)
        }

        @JvmStatic
        fun mapCodeToLevel(code: Int): Int {
            return when (code) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        @JvmStatic
        fun setOf(vararg elements: Any?): Set<Any?> =
            when (elements.size) {
                0 -> emptySet()
                1 -> setOf(elements[0])
                else -> elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))
            }
    }
}
