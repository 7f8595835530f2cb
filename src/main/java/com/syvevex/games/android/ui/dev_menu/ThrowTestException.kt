/*
 * Throws an IllegalStateException whenever invoked, so it never returns a value.
 */
package com.syvevex.games.android.ui.dev_menu

internal object ThrowTestException : () -> Any? {
	override operator fun invoke(): Any? {
    throw IllegalStateException("test throwing exception")
  }
}
