/*
 * Models dashboard state as a sealed hierarchy whose two variants carry the same registration
 * flags, competition timing flag and years, so callers tell them apart only by subtype.
 */
package com.syvevex.entities.display

sealed class DashboardState(
    open val registeredToCurrentCompetition: Boolean = false,
    open val registeredToPastCompetition: Boolean = false
) {
    /**
     * Passes no arguments to the base constructor; the overriding properties supply the
     * registration flags instead.
     */
    data class OpenDashboardState(
        override val registeredToCurrentCompetition: Boolean = false,
        override val registeredToPastCompetition: Boolean = false,
        val isBeforeCurrentCompetition: Boolean = false,
        val currentCompetitionYear: Int = 0,
        val pastCompetitionYear: Int = 0
    ) : DashboardState()

    data class CustomLeaderboardDashboardState(
        override val registeredToCurrentCompetition: Boolean = false,
        override val registeredToPastCompetition: Boolean = false,
        val isBeforeCurrentCompetition: Boolean = false,
        val currentCompetitionYear: Int = 0,
        val pastCompetitionYear: Int = 0
    ) : DashboardState()
}
