/*
 * Error callback that logs any throwable it is given through Timber.
 */
package com.syvevex.home.leaderboard

import timber.log.Timber

object LeaderBoardItemViewHolderBindClickTransition12 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = Timber.e(t)
}
