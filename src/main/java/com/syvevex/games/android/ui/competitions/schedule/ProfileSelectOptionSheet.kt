/*
 * Shows a generic option picker as a sheet. ProfileSelectOptionSheet places Content in a
 * full-width box, and Content draws a title row with a close icon, a thin divider and a scrolling
 * list with one Item per option. The sheet keeps no selection state of its own. It only reads
 * `selected` and reports taps through onOptionSelected and onClickClose, so the highlighted row
 * changes only when the caller passes a new `selected` value. Each row's label comes from
 * onDisplay.
 */
package com.syvevex.games.android.ui.competitions.schedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors

/**
 * Clips to corners of radius 4dp. Item applies it both before and after its background, so the
 * fill is drawn inside the rounded shape.
 */
val topAndBottomClip = androidx.compose.ui.Modifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(4.dp))

// Full-width box that hosts the sheet content
@androidx.compose.runtime.Composable
private fun SheetBaseContainer(content: @androidx.compose.runtime.Composable BoxScope.() -> Unit) {
    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        contentAlignment = androidx.compose.ui.Alignment.TopStart,
        content = content
    )
}

/**
 * Lays out a fixed header and divider above the option list. Only the inner Column scrolls, so the
 * title and close icon stay in view on long lists.
 */
@androidx.compose.runtime.Composable
private fun <T> Content(
    title: String,
    items: List<T>,
    selected: T?,
    onOptionSelected: (T) -> Unit,
    onClickClose: () -> Unit,
    onDisplay: (selected: T) -> String
) {
    val colors = LocalColors.current
    // The remembered state keeps the list's scroll offset across recompositions of this call.
    val scrollState = rememberScrollState()
    
    Column(
        modifier = Modifier.padding(bottom = 40.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            CFText(
                text = title,
                style = OldTypography.Body.XLBold(colors.offBlack)
            )
            
            // Aligned CenterEnd inside the header Box, so the close icon sits on the right edge
            // over the title's row. It has no content description.
            Box(
                modifier = Modifier
                    .align(androidx.compose.ui.Alignment.CenterEnd)
                    .clickable { onClickClose() },
                contentAlignment = androidx.compose.ui.Alignment.TopStart
            ) {
                Icon(
                    painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_close),
                    contentDescription = null
                )
            }
        }
        
        // Divider
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.black.copy(alpha = 0.1f))
        )
        
        // Spacing
        VerticalSpacer(height = 16.dp)
        
        // Options list with scrolling
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = 8.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ) {
            // Renders rows in list order. With an empty list, only the header, divider and spacer
            // appear. Every element equal to `selected` is highlighted, so duplicates would all
            // show as chosen.
            items.forEach { optionData ->
                Item(
                    data = optionData,
                    selected = selected,
                    onOptionSelected = onOptionSelected,
                    onDisplay = onDisplay
                )
            }
        }
    }
}

@androidx.compose.runtime.Composable
private fun <T> Item(
    data: T,
    selected: T?,
    onOptionSelected: (T) -> Unit,
    onDisplay: (selected: T) -> String
) {
    val colors = LocalColors.current
    // Matching uses equals. A null `selected` highlights only an item that is itself null, which
    // is possible when T is nullable.
    val isSelected = selected == data
    
    val backgroundColor = if (isSelected) colors.grey6 else colors.white
    val textStyle: OldTypography.Body = if (isSelected) {
        OldTypography.Body.MBold(colors.offBlack)
    } else {
        OldTypography.Body.M(colors.offBlack)
    }
    
    // Modifiers apply outside-in. The clickable comes before the clip, so the touch area and press
    // indication use the full unclipped row bounds. The grey or white background is clipped to the
    // rounded shape, and the 16dp padding applies inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onOptionSelected(data) }
            .then(topAndBottomClip)
            .background(backgroundColor)
            .then(topAndBottomClip)
            .padding(horizontal = 16.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
        ) {
            CFText(
                text = onDisplay(data),
                style = textStyle
            )
            
            // On the selected row only, the weighted Column takes the width left after the label
            // and aligns End. This pushes the checkmark to the row's right edge.
            if (isSelected) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.End
                ) {
                    Image(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_checkmark_black),
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Public entry point. onDisplay is typed to take T?, and it can still be passed where Content
 * expects a function taking T, because Kotlin function parameters are contravariant. Content only
 * ever calls it with list items.
 */
@androidx.compose.runtime.Composable
public fun <T> ProfileSelectOptionSheet(
    title: String,
    items: List<T>,
    selected: T?,
    onOptionSelected: (T) -> Unit,
    onClickClose: () -> Unit,
    onDisplay: (selected: T?) -> String
) {
    SheetBaseContainer {
        Content(
            title = title,
            items = items,
            selected = selected,
            onOptionSelected = onOptionSelected,
            onClickClose = onClickClose,
            onDisplay = onDisplay
        )
    }
}
