/*
 * Holds the arguments of one Tab call, with the tab, the selected tab, its title and a selection
 * callback, so that a stored Composer-taking function can repeat that call.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab

internal class TabLambda(
    private val flag: Boolean,
    private val title: String,
    private val tab: CompetitionsTab,
    private val selectedTab: CompetitionsTab,
    private val function: Function1<CompetitionsTab, Unit>,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The stored changed value gets its lowest bit set before updateChangedFlags.
        Tab(
            flag,
            title,
            tab,
            selectedTab,
            function,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
