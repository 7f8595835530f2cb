/*
 * A save handler that starts the save as a coroutine in the given scope and returns at once. It
 * passes the two view models, the context, the localized strings and the four form states to
 * `ByteChannelsKt$copyToBoth$1`, whose instance becomes the coroutine body. The trailing null
 * fills its last constructor argument. invoke does not read isSaving, so each call launches a
 * separate coroutine.
 */
package com.syvevex.games.android.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

import io.ktor.util.`ByteChannelsKt$copyToBoth$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditNameScreenSaveAction(
    private val scope: CoroutineScope,
    private val userViewModel: UserViewModel,
    private val dialogViewModel: DialogViewModel,
    private val context: Context,
    private val localizedString: LocalizedString,
    private val isSaving: MutableState<Boolean>,
    private val showUnsavedAlert: MutableState<Boolean>,
    private val address: MutableState<String>,
    private val showErrorAlert: MutableState<Boolean>,
) : () -> Unit {


    /**
     * The returned Job is dropped, so the save can't be cancelled from here. It is cancelled only
     * along with the scope.
     */
    override fun invoke() {
        // The save coroutine's body is compiled into this suspend lambda class
        scope.launch(
            block = `ByteChannelsKt$copyToBoth$1`(
                userViewModel,
                dialogViewModel,
                context,
                localizedString,
                isSaving,
                showUnsavedAlert,
                address,
                showErrorAlert,
                null
            ) as suspend CoroutineScope.() -> Unit
        )
    }
}
