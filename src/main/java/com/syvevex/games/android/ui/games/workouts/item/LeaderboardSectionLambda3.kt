/*
 * Serves two roles chosen by constructor. With a converter (classId 0) it turns the rank a row
 * holds for index into a label. With a Schedule (classId 1) it shows that schedule's teaser at
 * index 0. ordinalConverter holds whichever object the constructor received and invoke casts it by
 * classId, so the two must stay paired.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl

import com.syvevex.games.android.ui.competitions.schedule.Teaser
import com.syvevex.mobile.consumer.common.data.models.Leaderboard.Row
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState.Schedule

class LeaderboardSectionLambda3 : (Any?, Any?, Any?) -> Any {
    val classId: Int
    val index: Int
    val ordinalConverter: Any

    constructor(index: Int, schedule: Schedule) {
        classId = 1
        this.index = index
        ordinalConverter = schedule
    }

    override fun invoke(subject: Any?, composerArg: Any?, flagsArg: Any?): Any {
        when (classId) {
            0 -> {
                val row = subject as Row
                val composer = composerArg as ComposerImpl
                composer.startReplaceGroup(942570050)
                // Takes the first score whose ordinal equals index. A missing score or an empty
                // rank gives "-". A rank of "3" becomes converter(3) uppercased, while a
                // non-numeric rank such as "t5" becomes "T5".
                val rank = row.scores.firstOrNull { it.ordinal == index }?.rank
                @Suppress("UNCHECKED_CAST")
                val converter = ordinalConverter as (Int) -> String
                // Numeric ranks are shown as ordinals, other ranks as they are.
                val label = if (!rank.isNullOrEmpty()) {
                    val number = rank.toIntOrNull()
                    if (number != null) converter(number).uppercase() else rank.uppercase()
                } else {
                    "-"
                }
                composer.end(false)
                return label
            }
            else -> {
                val composer = composerArg as ComposerImpl
                val flags = (flagsArg as Number).toInt()
                // flags and 0x11 equal to 16 means bit 4 is set and bit 0 is clear. Only then, and
                // only if the composer can skip, is the teaser skipped.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (index == 0) {
                    // Only the first item shows the teaser.
                    Teaser((ordinalConverter as Schedule).teaser, composer, 0)
                }
                return Unit
            }
        }
    }

    constructor(index: Int, ordinalConverter: (Int) -> String) {
        classId = 0
        this.ordinalConverter = ordinalConverter
        this.index = index
    }
}
