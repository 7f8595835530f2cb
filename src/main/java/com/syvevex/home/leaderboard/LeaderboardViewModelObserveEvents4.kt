/*
 * Error callback that logs each throwable it receives through Timber.
 */
package com.syvevex.home.leaderboard

import timber.log.Timber

object LeaderboardViewModelObserveEvents4 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = Timber.e(t)
}
