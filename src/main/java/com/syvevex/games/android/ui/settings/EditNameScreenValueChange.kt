/*
 * A text-change callback for a form field: it stores the new text in the given state, then calls
 * onChanged.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.MutableState

import com.syvevex.games.android.util.numberOnly

class EditNameScreenValueChange(
    private val onChanged: () -> Unit,
    private val state: MutableState<String>,
    private val classId: Int
) : (String) -> Unit {

    override fun invoke(text: String) {

        when (classId) {
            // classId 0 and 4 keep the text as typed.
            0, 4 -> {
                state.value = text
                // onChanged runs after the write, so it sees the updated value.
                onChanged()

            }

            else -> {
                // Every other classId stores numberOnly's result instead of the raw text.
                val number = numberOnly(text)
                state.value = number
                onChanged()
            }
        }
    }
}
