/*
 * Error callback that logs each throwable it receives through Timber.
 */
package com.syvevex.home.profile

import timber.log.Timber

object ProfileViewModelObserveEvents4 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = Timber.e(t)
}
