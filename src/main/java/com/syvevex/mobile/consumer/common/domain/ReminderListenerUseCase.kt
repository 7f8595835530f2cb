/*
 * Dispatches an Add or Remove request to the matching UserRepository reminder-listener call,
 * passing the key and, for Add, the listener straight through.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

class ReminderListenerUseCase : UseCase() {
    /**
     * Sealed, so the when in invoke covers both cases without an else branch.
     */
    sealed class Param {
        data class Add(val key: String, val listener: UserRepository.ReminderListener) : Param()
        data class Remove(val key: String) : Param()
    }

    private val userRepository: UserRepository by inject()

    suspend operator fun invoke(param: Param) {
        when (param) {
            is Param.Add -> userRepository.addReminderListener(param.key, param.listener)
            is Param.Remove -> userRepository.removeReminderListener(param.key)
        }
    }
}
