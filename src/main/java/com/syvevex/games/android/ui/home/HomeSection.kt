package com.syvevex.games.android.ui.home

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel

/**
 * The stories section of the home feed: one card per story. A save or unsave on a card is added to
 * [changedWorkoutCards], which the screen shows as snackbars; the next page is asked for when the
 * fourth card from the end shows.
 */
@Composable
fun LazyItemScope.Section(
    section: HomeStoriesSectionViewModel,
    cards: List<Any>,
    changedWorkoutCards: MutableState<MutableList<Pair<HomeCard, Boolean>>>,
) {
    val activity = LocalActivity.current as MainActivity
    val strings = LocalStrings.current
    val coroutineScope = rememberCoroutineScope()
    // Items that are not HomeCard are dropped, so the indices and lastPosition count story cards
    // only.
    val storyCards = cards.filterIsInstance<HomeCard>()
    // This is the fourth card from the end: 10 cards give 9 - 3 = 6. With fewer than four cards
    // the value is negative, so no card ever triggers a load.
    val lastPosition = storyCards.lastIndex - 3

    Column(modifier = Modifier.fillMaxWidth()) {
        storyCards.forEachIndexed { index, card ->
            HomeStoriesItem(
                section,
                card,
                index,
                lastPosition,
                coroutineScope,
                activity,
                strings,
                changedWorkoutCards,
            )(this@Section)
        }
    }
}
