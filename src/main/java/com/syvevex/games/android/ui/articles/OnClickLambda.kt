/*
 * Binds one string to a string callback, producing a no-argument click handler. Each classId
 * branch, 0 through 4 and else, passes the same value to onClick.
 */
package com.syvevex.games.android.ui.articles

private class OnClickLambda(
    private val onClick: (String) -> Unit,
    private val value: String,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> onClick.invoke(value)
            1 -> onClick.invoke(value)
            2 -> onClick.invoke(value)
            3 -> onClick.invoke(value)
            4 -> onClick.invoke(value)
            else -> onClick.invoke(value)
        }
    }
}
