/*
 * Builds a settings modal that explains competitor information and sends the user to an external
 * competition dashboard. CompetitorInfoModal reads the edit-athlete-profile view state to decide
 * whether the profile is locked, fetches the dashboard URL, and wraps a browser launch in one
 * remembered callback. That callback goes to AdditionalText, whose web view routes every
 * navigation to it, and to EditBtn when the profile is unlocked. LockBtnIcon shows the locked
 * notice, and the two top-level clip values give the header and the notice their rounded corners.
 */
package com.syvevex.games.android.ui.settings.components

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalErrorLogger
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.games.android.ui.shared.OldTypography

/**
 * Pastes the HTML fragment into a fixed page with Inter fonts and blue underlined links, then
 * renders it inline. The fragment is inserted verbatim, so any markup in it is interpreted as
 * HTML, and an empty string leaves an empty body.
 */
@Composable
fun AdditionalText(competitorInfoHtml: String, onClick: () -> Unit) {
    // The description is injected into this HTML page template
    val content = """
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
            p {
                margin: 0;
                padding: 0;
                text-size: 15px;
                line-height: 22px;
                color: #181818;
            }
            a {
                font-family: "Inter-Semibold";
                color: #075DC6;
                text-decoration: underline;
            }
            a:visited, a:hover, a:active {
                color: #075DC6;
            }
        </style>
    </head>
    <body>
        {{CONTENT}}  
    </body>
    </html>
""".replace("{{CONTENT}}", competitorInfoHtml)

    // The 24dp top padding separates the rendered text from whatever sits above it in the caller's
    // column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        InlineCMSWebView(
            html = content,
            client = object : WebViewClient() {
                // Every navigation the page attempts, including any link tap, ends here. Returning
                // true stops the web view from loading the target itself, and onClick decides what
                // happens instead.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    onClick()
                    return true
                }
            }
        )
    }
}

@Composable
fun CompetitorInfoModal(
    model: EditAthleteProfileViewModel,
    onCloseModal: () -> Unit
) {
    // The hosting activity must be MainActivity; the cast throws if the modal is shown anywhere
    // else.
    val activity = LocalActivity.current as MainActivity
    val strings = LocalStrings.current
    val colors = LocalColors.current
    val logger = LocalErrorLogger.current
    // The profile is locked only when the UI state is Success and its user has a non-null weight.
    // Loading and error states count as unlocked, so the edit button still appears. The inner cast
    // assumes a Success state always carries an EditAthleteProfileViewModel.Success.
    val uiVm = model.viewState.value.ui
    val currentlyLocked = uiVm is UiState.Success &&
            (uiVm.result as EditAthleteProfileViewModel.Success).user.weight != null
    // This use case is called on every recomposition. Its result is also a remember key, so a
    // changed URL produces a fresh callback.
    val competitorInfoUrl = model.getCompetitionDashboardURLUseCaseURLUseCase.invoke()

    // Opens the competition dashboard outside the app
    val openBrowser: () -> Unit = remember(activity, competitorInfoUrl, logger) {
        {
            // startActivity throws when no installed app handles a VIEW intent for this URI. The
            // catch logs the error, so the tap then does nothing visible.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(competitorInfoUrl)))
            } catch (e: Exception) {
                logger.recordError(error = e)
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the 72dp white header. Its corners are rounded by modalTopClip, so only the
        // modal's top edge is curved.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(
                    color = colors.white,
                    shape = RectangleShape
                )
                .clip(
                    modalTopClip
                )
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.9 and 0.1 weights split the row width, so a long title wraps instead of
            // pushing the close icon out of view.
            CFText(
                text = strings[LocalizedStringKey.EDIT_ATHLETE_PROFILE_COMPETITOR_INFO],
                modifier = Modifier.weight(0.9F),
                style = OldTypography.Body.XLBold(colors.black),
                softWrap = true
            )
            // The whole tenth-width box is the close target, with the icon placed at its
            // bottom-end corner.
            Box(
                modifier = Modifier
                    .weight(0.1F)
                    .clickable { onCloseModal() },
                contentAlignment = Alignment.BottomEnd
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
            }
        }
        // A hairline of black at 10% alpha separates the header from the body.
        Divider(color = colors.black.copy(alpha = 0.10F))
        VerticalSpacer(24.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (currentlyLocked) {
                LockBtnIcon(text = strings[LocalizedStringKey.COMPETITOR_INFO_CURRENTLY_LOCKED])
            }

            // Every "%s" in the localized description is replaced with the dashboard URL. The text
            // is shown in both the locked and unlocked states, and tapping any link in it runs
            // openBrowser.
            AdditionalText(
                competitorInfoHtml = strings[LocalizedStringKey.COMPETITOR_INFO_LOCKED_DESCRIPTION].replace("%s", competitorInfoUrl),
                onClick = openBrowser
            )
            // When unlocked, the edit button opens the same dashboard as the link, so there is no
            // in-app editing path here.
            if (!currentlyLocked) {
                VerticalSpacer(24.dp)
                EditBtn(text = strings[LocalizedStringKey.EDIT_MY_INFO]) {
                    openBrowser()
                }
            }
        }
    }
}

/**
 * Builds a full-width 48dp pill. A corner percentage of 50 on a 48dp height gives a 24dp radius,
 * which fully rounds the ends.
 */
@Composable
fun EditBtn(text: String, onClick: () -> Unit) {
    val colors = LocalColors.current
    val shape =
        RoundedCornerShape(50)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable { onClick() }
        ,
        color = colorResource(id = R.color.cf_blue_1),
        shape = shape,
        elevation = 20.dp,
        content = {
            Text(text = text, color = colors.white)
        }
    )
}

/**
 * Draws a 40dp grey notice with a 1dp border. Both the clip and the border use CLIP_RADIUS, so
 * their corners line up.
 */
@Composable
fun LockBtnIcon(text: String) {
    val colors = LocalColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .then(
                buttonTopAndBottomClip
            )
            .background(colors.grey6)
            .then(
                Modifier.border(
                    width = 1.dp,
                    color = colors.grey3,
                    shape = RoundedCornerShape(CLIP_RADIUS)
                )
            )
            .then(
                buttonTopAndBottomClip
            )
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 12dp box keeps the icon's width constant, so the text always starts 22dp after
        // the icon's left edge, counting the 10dp spacer.
        Box(
            modifier = Modifier.width(12.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null
            )
        }
        HorizontalSpacer(10.dp)
        CFText(text = text, style = OldTypography.Body.M(colors.grey7), softWrap = true)
    }
}

/**
 * This is a shared clip modifier. LockBtnIcon applies it both before and after the background and
 * border.
 */
val buttonTopAndBottomClip = Modifier.clip(
    RoundedCornerShape(CLIP_RADIUS)
)

/**
 * This shape rounds only the top corners by 15dp and leaves the bottom edges square.
 */
val modalTopClip = RoundedCornerShape(
    topStart = 15.dp,
    topEnd = 15.dp
)
