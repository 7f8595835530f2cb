package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete

/** Passes the athlete, or its competitor id as text, to [onSelected]; [pathCode] picks which. */
class SettingsDrawerLambda7(
    val onSelected: Function1<Any?, Unit>,
    val competitionAthlete: CompetitionAthlete,
    val pathCode: Int
) : () -> Unit {

    override fun invoke() {
        // Code 0 passes the athlete object itself; any other code passes competitorId as a string,
        // e.g. 1234 becomes "1234".
        when (pathCode) {
            0 -> onSelected.invoke(competitionAthlete)
            1 -> onSelected.invoke(competitionAthlete.competitorId.toString())
            else -> onSelected.invoke(competitionAthlete.competitorId.toString())
        }
    }
}
