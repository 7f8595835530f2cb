/*
 * Builds the shared formatting, color, analytics and logging values that the app's Compose screens
 * read through composition locals. CommonScaffold resolves CloudTools and LocalizedString from the
 * current Koin scope. It derives locale-dependent number and date formatters from the
 * configuration's first locale and assembles the Colors palette. It then provides all of these to
 * its content, so any composable that reads one of these locals must be nested inside it.
 */
package com.syvevex.games.android.ui.util

import android.icu.text.CompactDecimalFormat
import android.icu.text.MessageFormat
import android.icu.text.NumberFormat
import android.icu.text.RelativeDateTimeFormatter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import com.syvevex.games.android.R
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.ErrorLogger
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import org.koin.compose.currentKoinScope

/**
 * Every default calls error(), so reading any of these locals outside CommonScaffold throws
 * IllegalStateException instead of returning a fallback value.
 */
val LocalStrings = compositionLocalOf<LocalizedString> { error("No Strings provided") }
val LocalOrdinalConverter = compositionLocalOf<(Int) -> String> { error("No Ordinal provided") }
val LocalOrdinalExtractor = compositionLocalOf<(Int) -> String> { error("No Ordinal provided") }
val LocalColors = compositionLocalOf<Colors> { error("No Colors provided") }
val LocalEventTracker = compositionLocalOf<(String) -> Unit> { error("No EventTracker provided") }
val LocalErrorLogger = compositionLocalOf<ErrorLogger> { error("No ErrorLogger provided") }
val LocalRelativeDateFormatter = compositionLocalOf<RelativeDateTimeFormatter> { error("No RelativeDateFormatter provided") }
val LocalViewerCountConverter = compositionLocalOf<(Int) -> String> { error("No ViewerCount provided") }
val LocalDecimalConverter = compositionLocalOf<(Int) -> String> { error("No DecimalConverter provided") }

/**
 * Wrap screen content in this before any descendant reads the locals declared above.
 */
@Composable
fun CommonScaffold(
        content: @Composable () -> Unit
) {
    // Both lookups are remembered per Koin scope, so the dependencies are resolved again only when
    // the scope changes.
    val scope = currentKoinScope()
    val cloudTools = remember(scope) { scope.get<CloudTools>() }
    val localizedString = remember(scope) { scope.get<LocalizedString>() }

    // Only the first entry of the configuration's locale list drives the ordinal, relative date,
    // decimal and compact formatters below.
    val locale = LocalConfiguration.current.locales[0]
    // The "{0,ordinal}" pattern formats an integer argument as a locale ordinal, e.g. 21 becomes
    // "21st" in English.
    val ordinal = MessageFormat("{0,ordinal}", locale)

    val ordinalConverter: (Int) -> String = remember(ordinal) {
        { value: Int ->
            ordinal.format(arrayOf<Any>(value))
        }
    }

    // Leaves only the ordinal suffix by removing the digits of the plain number
    val ordinalExtractor: (Int) -> String = remember(ordinal) {
        { value: Int ->
            val ordinalFormat = ordinal.format(arrayOf<Any>(value))
            // The integer format uses the default locale rather than the configuration locale, so
            // the digits removed here follow that default.
            val format = NumberFormat.getIntegerInstance().format(value)
            // Kotlin's List.minus removes every occurrence of any character found in the plain
            // number. For 21, "21st" minus "21" leaves "st". For 1000, "1,000th" minus "1,000"
            // removes '1', ',' and '0' and leaves "th".
            ordinalFormat.toList().minus(format.toList()).joinToString(separator = "")
        }
    }

    // The formatter is exposed as-is, and callers choose the units and direction when they format.
    val relativeFormatter = RelativeDateTimeFormatter.getInstance(locale)

    // NUMBERSTYLE adds the locale's grouping separators, e.g. 12345 becomes "12,345" in English.
    val decimalConverter : (Int) -> String = remember(locale) { { value : Int ->
            NumberFormat.getInstance(locale, NumberFormat.NUMBERSTYLE).format(value)
    }}

    // The short compact style abbreviates large counts, e.g. 1500 becomes "1.5K" in English.
    val viewCountConverter = remember(locale) { { value: Int ->
        CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT).format(value)
    } }

    // Some entries come from color resources, which can follow the active configuration. The rest
    // are fixed parsed hex values that stay the same in every configuration.
    val color = Colors(
            white = colorResource(id = R.color.white),
            black = colorResource(id = R.color.black),
            grey1 = colorResource(id = R.color.grey_1),
            grey2 = colorResource(id = R.color.grey_2),
            grey3 = colorResource(id = R.color.grey_3),
            grey4 = colorResource(id = R.color.grey_4),
            grey5 = colorResource(id = R.color.grey_5),
            grey6 = colorResource(id = R.color.grey_6),
            grey7 = colorResource(id = R.color.grey_7),
            grey8 = colorResource(id = R.color.grey_8),
            grey9 = colorResource(id = R.color.grey_9),
            cfBlue1 = colorResource(id = R.color.cf_blue_1),
            cfBlue2 = colorResource(id = R.color.cf_blue_2),
            cfBlue3 = colorResource(id = R.color.cf_blue_3),
            cfBlue4 = colorResource(id = R.color.cf_blue_4),
            transparent = colorResource(id = R.color.transparent),
            buttonBlue = colorResource(id = R.color.button_blue),
            buttonBlueDisable = colorResource(id = R.color.button_blue_disable),
            red = colorResource(id = R.color.warning_red),
            grey200 = Color(android.graphics.Color.parseColor("#E6E6E6")),
            level1 = Color(android.graphics.Color.parseColor("#BE1A3A")),
            level2 = Color(android.graphics.Color.parseColor("#A22450")),
            level3 = Color(android.graphics.Color.parseColor("#852F66")),
            level4 = Color(android.graphics.Color.parseColor("#6A397B")),
            level5 = Color(android.graphics.Color.parseColor("#4F4390")),
            level6 = Color(android.graphics.Color.parseColor("#344DA5")),
            level7 = Color(android.graphics.Color.parseColor("#075DC6")),
            brandCrossfitBlack = Color(android.graphics.Color.parseColor("#1F1F1F")),
            primaryCrossFitBlack = Color(android.graphics.Color.parseColor("#1A1A1A")),
            primaryPurple = Color(android.graphics.Color.parseColor("#735FBF")),
            darkGrey = Color(android.graphics.Color.parseColor("#5F5F5F")),
            divider1 = colorResource(id = R.color.divider_1),
            neutralGrey600 = Color(android.graphics.Color.parseColor("#626266")),
            liveRed = colorResource(id = R.color.live_red),
            offBlack = Color(android.graphics.Color.parseColor("#141414")),
            liveGreen = Color(android.graphics.Color.parseColor("#058C0B")),
            offWhite = Color(android.graphics.Color.parseColor("#EEEEEE")),
            grey10 = Color(android.graphics.Color.parseColor("#DCDCDC")),
            secondaryGamesGreen = colorResource(id = R.color.secondaryGamesGreen),
            levelNone = Color(android.graphics.Color.parseColor("#7D8B91")),
            grey11 = Color(android.graphics.Color.parseColor("#333333")),
            grey100 = Color(android.graphics.Color.parseColor("#F9F9F9")),
            grey13 = Color(android.graphics.Color.parseColor("#262626")),
            grey300 = Color(android.graphics.Color.parseColor("#CCCCCC")),
            neutral300 = Color(android.graphics.Color.parseColor("#5F5F5F")),
            grey500 = Color(android.graphics.Color.parseColor("#B3B3B3"))
    )

    // The tracker sends only the event name, wrapped in an AnalyticsEvent with an empty parameter
    // map and the flag set to false. It is remembered per CloudTools instance.
    val eventTracker: (String) -> Unit = remember(cloudTools) { { event: String -> cloudTools.analytics.logEvent(AnalyticsEvent(event, emptyMap(), false)) } }

    // The error logger is taken straight from CloudTools, while the other values are the ones
    // prepared above.
    CompositionLocalProvider(
            LocalStrings provides localizedString,
            LocalOrdinalConverter provides ordinalConverter,
            LocalColors provides color,
            LocalOrdinalExtractor provides ordinalExtractor,
            LocalEventTracker provides eventTracker,
            LocalErrorLogger provides cloudTools.errorLogger,
            LocalRelativeDateFormatter provides relativeFormatter,
            LocalViewerCountConverter provides viewCountConverter,
            LocalDecimalConverter provides decimalConverter
    ) {
        // The content and everything it composes see the provided values.
        content()
    }
}
