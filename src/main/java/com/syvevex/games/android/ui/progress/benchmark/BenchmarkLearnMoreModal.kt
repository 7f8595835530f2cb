/*
 * Draws the benchmarks learn-more sheet by filling ordinal placeholders in the localized detail
 * text. It emits an outer column holding a modal header whose close action calls hideSheet. Below
 * the header sits a scrollable, padded inner column with a spacer and a web view that renders the
 * text inside an HTML template. The composable follows Compose's restart-group protocol: it skips
 * its body when hideSheet is unchanged and registers a block so it can rerun itself when
 * invalidated.
 */
package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import coil.util._Bitmaps
import coil.util._SvgUtils
import com.syvevex.games.android.ui.shared.InlineCMSWebViewCallback
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import okhttp3.Handshake
import java.util.Locale

fun BenchmarkLearnMoreModal(hideSheet: () -> Unit, impl: ComposerImpl, i: Int) {
    impl.startRestartGroup(641229336)
    // Bits 1–3 record hideSheet's state, 4 when the instance changed and 2 when it is the same,
    // combined with the caller's flags. With an unchanged lambda and i = 0, i2 is 2, so the body
    // is skipped while the composer is skipping.
    val i2 = (if (impl.changedInstance(hideSheet)) 4 else 2) or i
    if ((i2 and 3) == 2 && impl.skipping) {
        impl.skipToGroupEnd()
    } else {
        val strings: LocalizedString = impl.consume(LocalStrings)
        // The remembered state starts at offset 0, so the scroll position survives recompositions
        // of this sheet.
        val rememberScrollState = ImageKt.rememberScrollState(0, impl, 1)
        val str = strings.get(LocalizedStringKey.BENCHMARKS_LEARN_MORE_DETAIL)
        // The converter turns 1, 99 and 75 into the strings for {{MIN}}, {{MAX}} and {{VALUE}}.
        // The 75 matches the template's filled slider width of 75% and its indicator position at
        // calc(75% - 50px).
        val function1: (Int) -> String = impl.consume(LocalOrdinalConverter)
        val str2 = function1(1)
        val str3 = function1(99)
        val str4 = function1(75)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        val locale = Locale.ROOT
        val upperCase = str2.uppercase(locale)
        // replace swaps every occurrence, and a placeholder missing from the localized text leaves
        // the string unchanged rather than failing.
        val replaced = str.replace("{{MIN}}", upperCase)
        val upperCase2 = str3.uppercase(locale)
        val replaced2 = replaced.replace("{{MAX}}", upperCase2)
        val upperCase3 = str4.uppercase(locale)
        val replaced3 = replaced2.replace("{{VALUE}}", upperCase3)
        // Only the bottom padding of 40 is set here; the mask 7 leaves start, top and end at their
        // defaults.
        val modifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.FillWholeMaxSize, 0.0f, 0.0f, 0.0f, 40f, 7)
        val top = Arrangement.Top
        val horizontal = Alignment.Start

        // Outer column node
        val policy = ColumnKt.columnMeasurePolicy(top, horizontal, impl, 0)
        val hashCode = impl.compositeKeyHashCode.hashCode()
        val map = impl.currentCompositionLocalScope()
        val materialized = AbsoluteAlignment.materializeModifier(impl, modifier)
        val constructor = ComposeUiNode.Constructor
        // While inserting, a new layout node is created; on recomposition the existing node is
        // reused. The measure policy, composition locals, key hash and modifier are then written
        // onto it, and a matching impl.end(true) later closes it.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater.set_impl(impl, policy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater.set_impl(impl, map, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        Updater.init_impl(impl, hashCode, setKeyHash)
        val applyOnDeactivated = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
        Updater.reconcile_impl(impl, applyOnDeactivated)
        val setModifier = ComposeUiNode.SetModifier
        Updater.set_impl(impl, materialized, setModifier)

        val upperCase4 = strings.get(LocalizedStringKey.BENCHMARKS_LEARN_MORE_TITLE).uppercase(locale)
        impl.startReplaceGroup(5004770)
        // This is true only when hideSheet itself changed, in which case a fresh close lambda is
        // stored. Otherwise the remembered one is returned, so ModalHeader receives the same
        // instance across recompositions.
        val hideSheetChanged = (i2 and 0xe) == 4
        var remembered = impl.rememberedValue()
        if (hideSheetChanged || remembered === Composer.Empty) {
            remembered = { hideSheet() }
            impl.updateRememberedValue(remembered)
        }
        val onClose = remembered as Function0<*>
        // Closes the replace group opened for the remembered close lambda.
        impl.end(false)
        _Bitmaps.ModalHeader(upperCase4, onClose, impl, 0)

        // Scrollable inner column node
        val scrolled = ImageKt.`scroll$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), rememberScrollState, true)
        val f = 16f
        // Mask 2 keeps the default vertical value, so only the horizontal padding of 16 applies.
        val padded = OffsetKt.`padding_VpY3zN4$default`(scrolled, f, 0.0f, 2)
        val policy1 = ColumnKt.columnMeasurePolicy(top, horizontal, impl, 0)
        val hashCode1 = impl.compositeKeyHashCode.hashCode()
        val map1 = impl.currentCompositionLocalScope()
        val materialized1 = AbsoluteAlignment.materializeModifier(impl, padded)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        Updater.set_impl(impl, policy1, setMeasurePolicy)
        Updater.set_impl(impl, map1, setLocals)
        Updater.init_impl(impl, hashCode1, setKeyHash)
        Updater.reconcile_impl(impl, applyOnDeactivated)
        Updater.set_impl(impl, materialized1, setModifier)
        // A 16-high gap separates the header from the web view below.
        _SvgUtils.VerticalSpacer__orJrPs(f, null, impl, 6, 2)
        // The localized detail text is placed into a styled HTML page
        Handshake.Companion.InlineCMSWebView_88mDfTA(
            "\n    <!DOCTYPE html>\n    <html lang=\"en\">\n    <head>\n        <meta charset=\"UTF-8\">\n        <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n        <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n        <style>\n            @font-face {\n                font-family: \"Inter-Regular\";\n                src: url(\"/fonts/inter_regular.ttf\") format(\"truetype\");\n                font-weight: 400;\n            }\n            @font-face {\n                font-family: \"Inter-Semibold\";\n                src: url(\"/fonts/inter_semibold.ttf\") format(\"truetype\");\n                font-weight: 600;\n            }\n            html, body {\n                font-family: \"Inter-Regular\";\n                margin: 0;\n                padding: 0;\n            }\n            h3 { font-family: \"Inter-Semibold\"; font-size: 16px; margin: 0 0 8px; }\n            p {\n                margin: 0;\n                padding: 0;\n                text-size: 16px;\n                line-height: 20px;\n                color: #1a1a1a;\n            }\n            .hr { display: block; background: #DCDCDC; margin: 24px 0; height: 1px; width: 100%; }\n            .percentile_example { margin-top: 24px; position: relative; background: #EEEEEE; height: 72px; padding: 0 11px; box-sizing: border-box; }\n            .percentile_example_inner { position: relative; top: 28px; padding: 0 9px; }\n            .percentile_example .min_value, .percentile_example .max_value { position: absolute; color: #8E8E93; font-size: 10px; }\n            .percentile_example .min_value { left: 0; }\n            .percentile_example .max_value { right: 0; }\n            .percentile_example .slider { background: #ccc; height: 8px; width: 100%; border-radius: 8px; position: relative; top: 20px; }\n            .percentile_example .slider .filled { background: #075DC6; height: 100%; width: 75%; border-radius: 8px; }\n            .value_indicator { \n                position: absolute; \n                top: -12px;\n                display: inline-block;\n                width: 100px;\n                background: #075DC6; \n                color: #fff; \n                font-size: 10px;\n                height: 20px; \n                white-space: nowrap; \n                border-radius: 4px;\n                box-sizing: border-box;\n                line-height: 20px;\n                text-align: center;\n                left: calc(75% - 50px);\n            }\n            \n            .value_indicator:after {\n                position: absolute;\n                left: 40px;\n                content: \"\";\n                width: 0; \n                height: 0; \n                border-left: 6px solid transparent;\n                border-right: 6px solid transparent;\n                border-top: 6px solid #075DC6;\n                display: block;\n            }\n\n            .disclaimer { color: #5F5F5F; font-size: 12px; line-height: 16px; margin-top: 24px; }\n        </style>\n    </head>\n    <body>\n        {{CONTENT}}  \n    </body>\n    </html>\n".replace("{{CONTENT}}", replaced3),
            null, null, 0, 0, null, InlineCMSWebViewCallback(2), 0L, impl,
            0, 190
        )
        // Ends the inner scrollable column node, then the outer column node.
        impl.end(true)
        impl.end(true)
    }
    // A null scope means no restart is needed. Otherwise the block recalls this composable with
    // the same hideSheet and i or 1, whose low bit forces the rerun past the skip check.
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.block = { composer, _ ->
            BenchmarkLearnMoreModal(hideSheet, composer as ComposerImpl, Updater.updateChangedFlags(i or 1))
        }
    }
}
