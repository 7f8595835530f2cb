/*
 * Builds the benchmark learn-more sheet: a header above a scrolling web view. The localized detail
 * text has its {{MIN}}, {{MAX}} and {{VALUE}} placeholders filled with the uppercased ordinals for
 * 1, 99 and 75. That text then replaces {{CONTENT}} in a fixed HTML page whose styles cover
 * headings, paragraphs, dividers, a disclaimer and an example percentile bar. Only the scroll
 * state is remembered; both strings are rebuilt on each recomposition.
 */
package com.syvevex.games.android.ui.progress.benchmark

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.ModalHeader
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * [hideSheet] is passed to the header as its action; nothing else here closes the sheet.
 */
@Composable
fun BenchmarkLearnMoreModal(hideSheet: () -> Unit) {
    val strings = LocalStrings.current
    val scrollState = rememberScrollState()
    // The localized detail is an HTML fragment holding the placeholders. It is put into the page
    // body without escaping, so its markup and the class names styled below are rendered.
    val detailText = strings.get(LocalizedStringKey.BENCHMARKS_LEARN_MORE_DETAIL)
    val converter = LocalOrdinalConverter.current
    // 1 and 99 label the ends of the example bar and 75 is its marked value. The 75 matches the
    // hard-coded width: 75% of .filled and the left: calc(75% - 50px) of .value_indicator, so
    // changing one without the others moves the label away from the end of the fill.
    val minValue = converter(1) as String
    val maxValue = converter(99) as String
    val value = converter(75) as String
    // A fixed page whose only slot is {{CONTENT}}. The percentile_example classes draw a grey bar
    // with the min and max at its corners and a 100px-wide indicator, centred over the fill by
    // subtracting half its width, 50px.
    val webViewContent =
        """
    <!DOCTYPE html>
    <html lang="en">
    <head>
        <meta charset="UTF-8">
        <meta name="viewport" content="width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0">
        <meta http-equiv="X-UA-Compatible" content="ie=edge">
        <style>
            @font-face {
                font-family: "Inter-Regular";
                src: url("/fonts/inter_regular.ttf") format("truetype");
                font-weight: 400;
            }
            @font-face {
                font-family: "Inter-Semibold";
                src: url("/fonts/inter_semibold.ttf") format("truetype");
                font-weight: 600;
            }
            html, body {
                font-family: "Inter-Regular";
                margin: 0;
                padding: 0;
            }
            h3 { font-family: "Inter-Semibold"; font-size: 16px; margin: 0 0 8px; }
            p {
                margin: 0;
                padding: 0;
                text-size: 16px;
                line-height: 20px;
                color: #1a1a1a;
            }
            .hr { display: block; background: #DCDCDC; margin: 24px 0; height: 1px; width: 100%; }
            .percentile_example { margin-top: 24px; position: relative; background: #EEEEEE; height: 72px; padding: 0 11px; box-sizing: border-box; }
            .percentile_example_inner { position: relative; top: 28px; padding: 0 9px; }
            .percentile_example .min_value, .percentile_example .max_value { position: absolute; color: #8E8E93; font-size: 10px; }
            .percentile_example .min_value { left: 0; }
            .percentile_example .max_value { right: 0; }
            .percentile_example .slider { background: #ccc; height: 8px; width: 100%; border-radius: 8px; position: relative; top: 20px; }
            .percentile_example .slider .filled { background: #075DC6; height: 100%; width: 75%; border-radius: 8px; }
            .value_indicator { 
                position: absolute; 
                top: -12px;
                display: inline-block;
                width: 100px;
                background: #075DC6; 
                color: #fff; 
                font-size: 10px;
                height: 20px; 
                white-space: nowrap; 
                border-radius: 4px;
                box-sizing: border-box;
                line-height: 20px;
                text-align: center;
                left: calc(75% - 50px);
            }

            .value_indicator:after {
                position: absolute;
                left: 40px;
                content: "";
                width: 0; 
                height: 0; 
                border-left: 6px solid transparent;
                border-right: 6px solid transparent;
                border-top: 6px solid #075DC6;
                display: block;
            }

            .disclaimer { color: #5F5F5F; font-size: 12px; line-height: 16px; margin-top: 24px; }
        </style>
    </head>
    <body>
        {{CONTENT}}  
    </body>
    </html>
"""
    // Each placeholder is replaced at every occurrence, and a placeholder absent from the
    // localized text leaves it unchanged. Values are uppercased, so an ordinal such as 75th would
    // read 75TH.
    val modal = detailText
        .replace("{{MIN}}", minValue.uppercase())
        .replace("{{MAX}}", maxValue.uppercase())
        .replace("{{VALUE}}", value.uppercase())

    val content = webViewContent.replace("{{CONTENT}}", modal)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val header = strings.get(LocalizedStringKey.BENCHMARKS_LEARN_MORE_TITLE).uppercase()

        ModalHeader(header) { hideSheet() }

        // Only this inner column scrolls, so the header stays fixed while the web view content
        // moves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VerticalSpacer(16.dp)
            InlineCMSWebView(content)
        }
    }
}
