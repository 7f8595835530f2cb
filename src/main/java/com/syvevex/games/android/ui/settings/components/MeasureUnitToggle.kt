/*
 * Builds a segmented unit picker: a row of fixed-width buttons, one per unit label, with the
 * selected one drawn dark. Selection is not stored here. A tap passes the tapped label to the
 * callback, and only a new unit value from the caller moves the highlight.
 */
package com.syvevex.games.android.ui.settings.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography

/**
 * A single 60dp-wide segment that fills its parent's height and reports its own label when tapped.
 */
@Composable
fun MeasureUnitButton(
    text: String,
    onClick: (String) -> Unit,
    isSelected: Boolean,
) {
    // Selected segments use off_black with white bold text; the others use grey_6 with off_black
    // regular text.
    val backgroundColor = if (isSelected) colorResource(R.color.off_black) else colorResource(R.color.grey_6)
    val textColor = if (isSelected) OldTypography.Body.SBold(colorResource(R.color.white)) else OldTypography.Body.S(colorResource(R.color.off_black))

    // The click lambda is remembered and keyed on text and onClick, so it is rebuilt only when the
    // label or the callback changes. When called, it passes this button's own label to onClick.
    Button(
        onClick = remember(text, onClick) { { onClick(text) } },
        modifier = Modifier
            .fillMaxHeight()
            .width(60.dp)
            .clip(RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp)),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    ) {
        CFText(text, textColor)
    }
}

/**
 * One segment is drawn per entry of units, in array order, each 60dp wide in a 40dp-high row. For
 * example, two units give a 120dp-wide toggle.
 */
@Composable
fun MeasureUnitToggle(
    unit: String,
    units: Array<String>,
    onClickToggle: (String) -> Unit,
) {
    // The 10% black border is drawn before the rounded clip, and both use the same 8dp corners, so
    // the outline follows the rounded edge.
    Row(
        modifier = Modifier
            .height(40.dp)
            .border(1.dp, colorResource(R.color.black).copy(alpha = 0.1f), RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp))
            .clip(RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp))
            .clip(RoundedCornerShape(8.dp, 8.dp, 8.dp, 8.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // A button is highlighted only when its label equals unit exactly. If none
        // matches, no button shows as selected.
        units.forEach {
            // onClickToggle receives the tapped label as a string. The toggle changes its
            // highlight only when the caller feeds that label back in as unit.
            MeasureUnitButton(
                text = it,
                onClick = onClickToggle,
                isSelected = unit == it,
            )
        }
    }
}
