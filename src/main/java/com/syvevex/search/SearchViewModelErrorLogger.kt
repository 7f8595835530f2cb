/*
 * Logs each throwable it receives at error level through Timber.
 */
package com.syvevex.search

import timber.log.Timber

object SearchViewModelErrorLogger : (Throwable) -> Unit by Timber::e
