/*
 * Draws a full-screen black backdrop with a centred logo and, near the bottom, either a loading
 * spinner or a slow-connection message with a retry button when hasError is true. The screen keeps
 * no state of its own. Pressing retry only calls onRetryClicked, and the spinner comes back only
 * when the caller recomposes with hasError false. Strings and colours are read from composition
 * locals, so these must be provided above this composable.
 */
package com.syvevex.games.android.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * The negative y offset lifts bottom-aligned content 60dp above the bottom edge; the spinner and
 * the error block share it, so both appear at the same height.
 */
val errorStateBottomOffset = -60.dp

@Composable
fun SplashScreen(
    hasError: Boolean,
    onRetryClicked: () -> Unit
) {
    val localizedString = LocalStrings.current
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.black)
    ) {
        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.ic_crossfit_logo_white),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .width(160.dp)
                .height(52.dp)
        )
        if (!hasError) {
            LoadingSpinner(
                false,
                modifier = Modifier
                    .offset(y = errorStateBottomOffset)
                    .align(Alignment.BottomCenter)
            )
        } else {
            // The horizontal padding keeps the message at least 20dp from the screen edges when
            // the text wraps on narrow screens.
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .offset(y = errorStateBottomOffset)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Centred alignment keeps wrapped lines of the message lined up over the
                    // centred button.
                    CFText(
                        text = localizedString[LocalizedStringKey.SLOW_CONNECTION],
                        style = OldTypography.Body.M(colors.white),
                        textAlign = TextAlign.Center
                    )
                    VerticalSpacer(height = 20.dp)
                    // With fillWidth false the button keeps its own width and stays centred
                    // under the text.
                    ButtonView(
                        text = localizedString[LocalizedStringKey.GENERAL_TRY_AGAIN],
                        style = ButtonStyle.Primary.Blue(),
                        size = ButtonSize.Medium,
                        onClick = onRetryClicked,
                        fillWidth = false
                    )
                }
            }
        }
    }
}
