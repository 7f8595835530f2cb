/*
 * Places a message inside an enclosing Box. A full-width Row, positioned with the box's align,
 * holds a single CFText in medium body style, centred along and across the row.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * An error message across the width of its box, centred in it unless another alignment is given.
 */
@Composable
public fun BoxScope.ErrorLayout(
    text: String,
    textColor: Color,
    alignment: Alignment? = null,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after fillMaxWidth and align, so it adds to the width and
    // placement instead of replacing them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(alignment ?: Alignment.Center)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CFText(
            text = text,
            style = OldTypography.Body.M(textColor),
            textAlign = TextAlign.Center,
        )
    }
}
