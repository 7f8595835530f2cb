/*
 * Applies one reminder change through the user repository, choosing between adding a Reminder and
 * removing one by id.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import org.koin.core.component.inject

class UpdateReminderUseCase : UseCase() {
    private val userRepository: UserRepository by inject()
    /**
     * The when needs no else branch because Param is sealed, so a new Param subclass must get its
     * own branch here.
     */
    suspend operator fun invoke(param: Param) = when(param) {
        is Param.Add -> userRepository.addReminder(param.reminder)
        is Param.Remove -> userRepository.removeReminder(param.id)
    }

    sealed class Param {
        data class Add(val reminder: Reminder) : Param()
        data class Remove(val id: String) : Param()
    }
}
