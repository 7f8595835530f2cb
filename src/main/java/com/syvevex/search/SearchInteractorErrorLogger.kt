/*
 * Logs each throwable it receives at error level through Timber.
 */
package com.syvevex.search

import timber.log.Timber

object SearchInteractorErrorLogger : (Throwable) -> Unit by Timber::e
