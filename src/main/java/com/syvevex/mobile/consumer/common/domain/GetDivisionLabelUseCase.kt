package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.inject

/**
 * The kind of division a division id stands for: individual (1 and 2), team (11), adaptive (20 to
 * 35, the range ParseControlsUseCase also sets apart) or age group (any other id).
 */
class GetDivisionLabelUseCase : UseCase() {
    private val strings: LocalizedString by inject()

    operator fun invoke(divisionId: String): String {
        // A non-numeric id is null and gets the age group label. So do 3 to 10, 12 to 19, and 36
        // up.
        val id = divisionId.toIntOrNull()
        return strings.get(
            when {
                id == 1 || id == 2 -> LocalizedStringKey.EDIT_ATHLETE_INDIVIDUAL_DIVISION
                id == 11 -> LocalizedStringKey.EDIT_ATHLETE_TEAM_DIVISION
                id != null && id in 20..35 -> LocalizedStringKey.EDIT_ATHLETE_ADAPTIVE_DIVISION
                else -> LocalizedStringKey.EDIT_ATHLETE_AGE_GROUP_DIVISION
            }
        )
    }
}
