package com.syvevex.games.android.ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab

/** The bottom tabs, in the order they stand in the bar, with their label and icon. */
private val tabs: List<Triple<BottomNavTab, Int, ImageVector>> = listOf(
    Triple(BottomNavTab.HOME, R.string.TAB_HOME_TITLE, Icons.Filled.Home),
    Triple(BottomNavTab.COMPETITIONS, R.string.TAB_COMPETITIONS_TITLE, Icons.Filled.Star),
    Triple(BottomNavTab.ATHLETES, R.string.TAB_ATHLETES_TITLE, Icons.Filled.Person),
    Triple(BottomNavTab.PROGRESS, R.string.TAB_PROGRESS_TITLE, Icons.Filled.ThumbUp),
    Triple(BottomNavTab.FITNESS, R.string.NAV_WORKOUT, Icons.Filled.DateRange),
)

/**
 * The bottom navigation bar, drawn only while [visibleState] is true. The tab of [selectedTab] is
 * white, the others grey; a tap on a tab calls [onTabClick] with it, the selected one included.
 */
@Composable
fun NavigationBarLayout(
    visibleState: State<Boolean>,
    selectedTab: BottomNavTab?,
    onTabClick: (BottomNavTab) -> Unit,
) {
    if (!visibleState.value) return
    val white = colorResource(R.color.white)
    val grey = colorResource(R.color.grey_1)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.black)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEach { (tab, label, icon) ->
            val color = if (tab == selectedTab) white else grey
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onTabClick(tab) },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(icon, contentDescription = null, tint = color)
                VerticalSpacer(2.dp)
                CFText(stringResource(label), OldTypography.Overline.XXS(color))
            }
        }
    }
}
