/*
 * Draws the signed-out landing on a full-screen black box: the logo centred and, pinned to the
 * bottom, a header text over a login button and a create-account button. It keeps no state of its
 * own, and each button only calls the lambda the caller passed, so the caller decides what signing
 * in does. Strings and colours come from the composition locals provided above it.
 */
package com.syvevex.games.android.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * The sign-in landing, shown while signed out: the logo, then logging in or creating an account,
 * both in the browser.
 */
@Composable
fun AuthLandingScreen(
    onLoginClicked: () -> Unit,
    onCreateAccountClicked: () -> Unit,
) {
    // Read from the nearest provider, so the texts follow whatever localization the caller
    // supplies.
    val strings = LocalStrings.current
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.black)
    ) {
        // A null content description keeps accessibility services from announcing the decorative
        // logo, whose size is fixed at 160 by 52 dp.
        Image(
            painter = painterResource(R.drawable.ic_crossfit_logo_white),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .width(160.dp)
                .height(52.dp)
        )
        // Placed at the bottom independently of the centred logo, with 20 dp of padding at the
        // sides and 40 dp above and below.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CFText(
                text = strings[LocalizedStringKey.AUTH_HEADER],
                style = OldTypography.Body.LBold(colors.white),
                textAlign = TextAlign.Center
            )
            // Spacing is 20 dp from the header to the first button and 12 dp between the buttons.
            VerticalSpacer(height = 20.dp)
            ButtonView(
                text = strings[LocalizedStringKey.AUTH_LOGIN_BUTTON],
                style = ButtonStyle.Primary.Blue(),
                size = ButtonSize.Large,
                onClick = onLoginClicked
            )
            VerticalSpacer(height = 12.dp)
            // The create-account button uses the secondary black style, so only the login button
            // carries the primary blue.
            ButtonView(
                text = strings[LocalizedStringKey.AUTH_CREATE_ACCOUNT_BUTTON],
                style = ButtonStyle.Secondary.Black(1),
                size = ButtonSize.Large,
                onClick = onCreateAccountClicked
            )
        }
    }
}
