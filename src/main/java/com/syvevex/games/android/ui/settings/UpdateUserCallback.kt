/*
 * Wraps a UserViewModel as a function of User, so dialogs can pass any User they receive straight
 * to updateUser.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

class UpdateUserCallback(
    private val userViewModel: UserViewModel
) : (User) -> Unit {
    override fun invoke(user: User) {
        userViewModel.updateUser(user)
    }

}
