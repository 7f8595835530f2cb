/*
 * Cancels the view model's current initialJob, if one exists, and stores a new job launched on the
 * default dispatcher in its place.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel

fun editAddressScreenLoad11(viewModel: ProfileViewModel) {
    viewModel.initialJob?.cancel()
    viewModel.initialJob = viewModel.launch(dispatcher = viewModel.dispatchers.default) {
    }
}
