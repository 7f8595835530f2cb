/*
 * Renders a short caption of fixed width, centred, in grey_1 small body text on a white backing.
 */
package com.syvevex.games.android.ui.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography

/**
 * width is a plain Int turned into dp, so the default 88 becomes 88.dp; a label wider than that
 * wraps inside the column.
 */
@Composable
fun FieldLabel(
    text: String,
    width: Int = 88,
) {
    Column(
        modifier = Modifier.width(width.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The first white background is applied before the 4dp horizontal padding, so the white
        // fill covers the padding as well as the text.
        Row(
            modifier = Modifier
                .background(colorResource(R.color.white), RectangleShape)
                .padding(horizontal = 4.dp)
                .then(
                    Modifier
                        .background(colorResource(R.color.white), RectangleShape)
                ),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // The text is centred within its own width, and the column centres the row, so short
            // labels sit in the middle of the fixed width.
            CFText(
                text = text,
                style = OldTypography.Body.S(colorResource(R.color.grey_1)),
                textAlign = TextAlign.Center,
            )
        }
    }
}
