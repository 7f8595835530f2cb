/*
 * Builds a fresh MutableState<String> for one form field, seeded from a possibly null User and
 * chosen by classId. Its () -> Any shape lets it serve as an initializer lambda, but callers must
 * cast the result.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.mutableStateOf

import com.syvevex.mobile.consumer.common.data.models.User

class EditNameScreenInitialState(
    private val user: User?,
    private val classId: Int,
) : () -> Any {


    override fun invoke(): Any {
        // A null user or address at any link gives an empty string, so every state starts
        // non-null. Each call makes a new state and so discards edits.
        return when (classId) {

            0 -> {
                mutableStateOf(user?.firstName ?: "")
            }

            1 -> {
                mutableStateOf(user?.address?.country ?: "")
            }

            2 -> {
                mutableStateOf("${user?.address?.address1 ?: ""}")
            }

            3 -> {
                mutableStateOf("${user?.address?.address2 ?: ""}")
            }

            4 -> {
                mutableStateOf(user?.address?.city ?: "")
            }

            5 -> {
                mutableStateOf(user?.address?.state ?: "")
            }

            6 -> {
                mutableStateOf("${user?.address?.postalCode ?: ""}")
            }

            else -> {
                // classId 7 and any other unlisted value seed the last name.
                mutableStateOf(user?.lastName ?: "")
            }
        }


    }
}
