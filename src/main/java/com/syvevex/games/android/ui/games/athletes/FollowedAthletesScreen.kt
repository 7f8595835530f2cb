/*
 * Shows the followed athletes as a dialog screen backed by two Koin view models. The
 * followed-athletes model loads the list and performs unfollows, and the dialog model closes the
 * screen. The entry composable wires both into callbacks and collects the view state. From that
 * state, Content chooses between a spinner, an empty message and one row per athlete. Each row
 * lays out a picture, a flag with the name, and an unfollow button, and tapping the button passes
 * that row's athlete back to the view model.
 */
package com.syvevex.games.android.ui.games.athletes

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.CountryFlag
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.FollowedAthletesViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.compose.koinInject

/**
 * Every athlete the user follows, each with an unfollow button; opened from "view all" on the
 * athletes landing. The list loads once when the screen appears.
 */
@Composable
fun FollowedAthletesScreen() {
    val dialogViewModel = koinInject<DialogViewModel>()
    val athletesViewModel = koinInject<FollowedAthletesViewModel>()

    // Keyed on Unit, so loading runs once when the screen enters composition.
    LaunchedEffect(Unit) {
        athletesViewModel.loadFollowedAthletes()
    }
    // Remembered per view model, so each recomposition passes the same lambda instance to Content
    // instead of a new one.
    val onUnfollow = remember(athletesViewModel) {
        { athlete: CompetitionAthlete -> athletesViewModel.unfollowAthlete(athlete) }
    }
    // The trailing Unit makes the lambda return Unit whatever dismissDialog returns, so it fits
    // the () -> Unit parameter.
    val onClose = remember(dialogViewModel) { { dialogViewModel.dismissDialog(); Unit } }

    // Each new view state recomposes Content with the current athletes and loading flag.
    val viewState by athletesViewModel.viewState.collectAsState()
    Content(viewState.athletes, onUnfollow, onClose, viewState.loadingFollowedAthletes)
}

@Composable
private fun Content(
    athletes: List<CompetitionAthlete>,
    onUnfollow: (CompetitionAthlete) -> Unit,
    onClose: () -> Unit,
    loading: Boolean,
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    // The whole list sits in one scrolling Column, so every row is composed at once rather than
    // lazily.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey6, RectangleShape)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(onClose)
        VerticalSpacer(16.dp)
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.Center,
        ) {
            CFText(strings.get(LocalizedStringKey.GENERAL_FOLLOWING), OldTypography.Body.XLBold(colors.black))
        }
        VerticalSpacer(24.dp)
        // Loading takes priority over the list, so an empty list while loading shows the spinner.
        if (loading) {
            // The spinner is centered horizontally in the column, in place of the rows.
            LoadingSpinner(false, Modifier.align(Alignment.CenterHorizontally))
        } else if (athletes.isEmpty()) {
            EmptyFollowedAthletesRow()
        } else {
            // A divider follows every row, including the last.
            for (athlete in athletes) {
                AthleteRow(athlete, onUnfollow)
                Divider()
            }
        }
    }
}

@Composable
private fun Header(onClose: () -> Unit) {
    // The close icon sits at the top end, 16dp in from the top and the end edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // With a null contentDescription, accessibility services get no label for the close icon.
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable { onClose() },
        )
    }
}

@Composable
private fun AthleteRow(athlete: CompetitionAthlete, onUnfollow: (CompetitionAthlete) -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // The three columns take 15%, 50% and 35% of the row's width.
    Row(
        modifier = Modifier
            .height(80.dp)
            .fillMaxWidth()
            .padding(start = 18.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box keeps its 15% width even without a picture, so names stay lined up across rows.
        Box(modifier = Modifier.fillMaxHeight().weight(0.15f), contentAlignment = Alignment.CenterStart) {
            athlete.profilePicUrl?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp).clip(CircleShape),
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxHeight().weight(0.5f),
            verticalArrangement = Arrangement.Center,
        ) {
            Row {
                athlete.countryFlagUrl?.let {
                    // The flag is shifted 4dp down from the row's top.
                    CountryFlag(it, 18.dp, 24.dp, Modifier.offset(y = 4.dp))
                }
                // A 6dp gap separates the flag from the name; with no flag, the gap still comes
                // first.
                HorizontalSpacer(6.dp)
                // The first and last names are joined by one space; an empty part leaves a stray
                // space at one edge.
                CFText(athlete.firstName + " " + athlete.lastName, OldTypography.Body.M(colors.black))
            }
        }
        Column(modifier = Modifier.weight(0.35f), horizontalAlignment = Alignment.End) {
            // The click hands this row's athlete to onUnfollow. With fillWidth false, the button
            // keeps its own width inside the end-aligned column.
            ButtonView(
                text = strings.get(LocalizedStringKey.GENERAL_UNFOLLOW),
                style = ButtonStyle.Secondary.Black(0),
                size = ButtonSize.XSmall,
                onClick = { onUnfollow(athlete) },
                fillWidth = false,
            )
        }
    }
}

/**
 * The row shown in place of the followed athletes when the user follows none.
 */
@Composable
fun EmptyFollowedAthletesRow() {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    // The message spans the full width, centered, with 24dp of padding above and below.
    CFText(
        text = strings.get(LocalizedStringKey.EMPTY_FOLLOWED_ATHLETES),
        style = OldTypography.Body.M(colors.grey1),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = leftSpacing, vertical = 24.dp),
        textAlign = TextAlign.Center,
    )
}
