/*
 * Defers a choice between two stored actions until invoked, passing the captured row and user to
 * the second.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentRow
import com.syvevex.mobile.consumer.common.data.models.User

internal class SettingsRowAction(
    private val useFirst: Boolean,
    private val first: () -> Unit,
    private val second: (row: SettingSectionContentRow, user: User) -> Unit,
    private val row: SettingSectionContentRow,
    private val user: User,
) : () -> Unit {
    override fun invoke() {
        // The flag is fixed, so each instance always takes the same branch.
        if (useFirst) {
            first()
        } else {
            second(row, user)
        }
    }
}
