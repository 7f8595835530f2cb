package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import kotlinx.datetime.LocalDateTime

/**
 * A local date-time held in view state; two are equal when they hold the same date-time, so an
 * unchanged load time emits no new state.
 */
data class EquatableLocalDateTime(
    val dateTime: LocalDateTime,
)
