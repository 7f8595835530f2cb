/*
 * Wraps the save callback in a Function0 class that forwards each call.
 */
package com.syvevex.games.android.ui.settings

class EditBioSaveLambda(private val saveData: () -> Unit):Function0<Unit> {
    override fun invoke() {
        saveData()
    }
}
