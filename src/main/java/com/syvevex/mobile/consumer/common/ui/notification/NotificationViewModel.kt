/*
 * Backs a notification settings screen whose view state starts as Loading and becomes Success with
 * the user's attribute list or Error with a localized message. On creation a background job
 * fetches the user id and then loads the settings for it. A toggle sends the inverted subscription
 * for one attribute and, on success, rebuilds the list with the server's value. Toggling relies on
 * the load having stored a user id and a Success state first.
 */
package com.syvevex.mobile.consumer.common.ui.notification

import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.domain.GetNotificationSettingsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateNotificationSettingsUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

class NotificationViewModel : CommonViewStateViewModel<NotificationViewModel.ViewState>(
    ViewState(UiState.Loading())
) {
    /**
     * Payload carried inside UiState.Success, and the shape updateNotificationStatus casts back
     * to.
     */
    data class Success(
        val notificationAttributes: List<AttributeStatusPair>
    )

    data class Error(val error: String)

    /**
     * Holds the initial load job started in init.
     */
    private var notificationJob: Job? = null

    data class ViewState(val ui: UiState)

    private val notificationSettingsUseCase: GetNotificationSettingsUseCase by inject()
    private val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val strings: LocalizedString by inject()

    /**
     * Set by the first load; while it is null no settings are loaded and every update returns
     * false.
     */
    private var _userId: String? = null

    init {
        // The settings load as soon as the screen gets its view model.
        notificationJob = launch(dispatchers.default) {
            _userId = getUserIdUseCase()
            getBrazeAttribute()
        }
    }

    /**
     * With no user id nothing is loaded and the state stays Loading; any non-Success result
     * becomes a generic error.
     */
    private suspend fun getBrazeAttribute() {
        _userId?.let { userId ->
            val notificationAttributes = notificationSettingsUseCase(userId)
            if (notificationAttributes is GetNotificationSettingsUseCase.Result.Success) {
                _viewState.update {
                    ViewState(
                        UiState.Success(
                            Success(
                                notificationAttributes
                                    .userNotificationAttributes
                            )
                        )
                    )
                }
            } else {
                _viewState.update {
                    // If no string resource exists, the message is the key name itself.
                    ViewState(UiState.Error(Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
                }
            }

        }
    }

    // Toggles the subscription and stores the state the server reports back
    suspend fun updateNotificationStatus(
        attributeStatusPair: AttributeStatusPair
    ): Boolean {
        val userId = _userId ?: return false
        // The request carries the flipped flag, so a pair with isSubscribed true is sent as false.
        return when (val result = updateNotificationSettingsUseCase(
            userId,
            attributeStatusPair.copy(isSubscribed = !attributeStatusPair.isSubscribed)
        )) {
            is UpdateNotificationSettingsUseCase.Result.Success -> {
                // Requires the current state to be Success with this class's payload, otherwise
                // the casts throw.
                val list = ((viewState.value.ui as UiState.Success).result as Success).notificationAttributes
                val attributes = mutableListOf<AttributeStatusPair>()
                // List order is kept and every entry whose id matches is replaced.
                list.forEach {
                    if (it.id == attributeStatusPair.id) {
                        attributes += it.copy(isSubscribed = result.subscribed)
                    } else {
                        attributes += it
                    }
                }
                _viewState.update { ViewState(ui = UiState.Success(Success(attributes))) }
                true
            }
            else -> {
                false
            }
        }
    }

}
