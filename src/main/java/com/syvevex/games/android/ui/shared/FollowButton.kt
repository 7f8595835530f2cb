package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syvevex.games.android.R
import java.util.Locale

/**
 * Follows or unfollows an athlete: a small white-on-dark button reading FOLLOW, or UNFOLLOW while
 * [isFollowing]. The label is upper-cased with Locale.ROOT so it does not change with the device
 * language.
 */
@Composable
fun FollowButton(isFollowing: Boolean, onToggleFollowAthlete: () -> Unit) {
    // The label is upper-cased here, so the string resources may be written in any case.
    val text = if (isFollowing) {
        stringResource(R.string.GENERAL_UNFOLLOW)
    } else {
        stringResource(R.string.GENERAL_FOLLOW)
    }.uppercase(Locale.ROOT)
    ButtonView(
        text = text,
        style = ButtonStyle.Secondary.Black(1),
        size = ButtonSize.Small,
        onClick = onToggleFollowAthlete,
        fillWidth = false,
    )
}
