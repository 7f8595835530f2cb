/*
 * Chooses the localized rank label for a competition's leaderboard, reading both texts through the
 * injected string lookup.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

internal class LeaderboardRankLabelUseCase: UseCase() {

    private val strings by inject<LocalizedString>()

    operator fun invoke(competition: Competition?): String {
        // A null competition, or any type other than exactly "open", falls through to the plain
        // rank label.
        return if (competition?.type == "open") {
            strings.get(LocalizedStringKey.GENERAL_WORLDWIDE_RANK)
        } else {
            strings.get(LocalizedStringKey.GENERAL_RANK)
        }
    }
}
