/*
 * Shows a failure and a way to try again: a full-width column, centred horizontally, stacks the
 * message in black medium body text, a 28 dp gap and a button.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R

/** An error message with a button under it that calls [onRetry]. */
@Composable
fun ErrorView(error: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CFText(error, OldTypography.Body.M(colorResource(R.color.black)), textAlign = TextAlign.Center)
        VerticalSpacer(28.dp)
        // The label comes from the GENERAL_TRY_AGAIN string resource. A tap goes straight to
        // onRetry, so the caller decides what retrying does.
        ActionButton(stringResource(R.string.GENERAL_TRY_AGAIN), onButtonClick = onRetry)
    }
}
