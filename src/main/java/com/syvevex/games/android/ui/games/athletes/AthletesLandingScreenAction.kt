package com.syvevex.games.android.ui.games.athletes

import com.syvevex.mobile.consumer.common.data.models.Leaderboard

/**
 * Callback target is typed Any? because the payload differs by classId: an id for 0, the whole
 * Leaderboard.Row otherwise.
 */
internal class AthletesLandingScreenAction(
    private val callback: (Any?) -> Unit,
    private val row: Leaderboard.Row,
    private val classId: Int
) : () -> Unit {
    // classId 0 passes the row's competitor id, any other value passes the row itself
    override fun invoke() {
        when (classId) {
            0 -> {
                val competitorId = row.competitorId

                callback(competitorId)
            }
            else -> {
                callback(row)
            }
        }
    }
}
