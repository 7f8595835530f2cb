/*
 * A no-argument callback that pushes the FollowViewAll dialog when classId is 1 and otherwise
 * removes the top dialog.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute

class EditNameScreenDialogAction(
    private val model: DialogViewModel,
    private val classId: Int,
) : () -> Unit {


    override fun invoke() {
        when (classId) {
            1 -> {
                model.addDialog(DialogRoute.FollowViewAll)
            } else -> {
                // Any classId but 1, including negatives, pops a dialog.
                model.removeTopDialog()
            }
        }
    }
}
