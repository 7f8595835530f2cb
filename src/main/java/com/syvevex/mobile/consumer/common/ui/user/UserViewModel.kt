/*
 * Holds the signed-in user's profile state for the screens. `initialize` reads the user id, then
 * loads the user, the athlete and the certification status into one `ViewState`. `getUser` also
 * caches the user and a query-encoded e-mail. Profile and address updates send the change, reload
 * the user and swap only the user into the current `Success`. So an update changes the view state
 * only after `initialize` has reached `Success`, and `clear` resets everything to `Loading`.
 */
package com.syvevex.mobile.consumer.common.ui.user

import android.content.Context
import com.google.android.libraries.places.api.model.Place
import com.syvevex.mobile.consumer.common.data.models.CommonStateFlow
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetAccountSettingURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetGenderListUseCase
import com.syvevex.mobile.consumer.common.domain.GetNotificationSettingsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserHasActiveCertUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateUserUseCase
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import io.ktor.http.encodeURLQueryComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserViewModel :
    CommonViewStateViewModel<UserViewModel.ViewState>(ViewState(ui = UiState.Loading())), KoinComponent {

    private val strings: LocalizedString by inject()
    private val getUserUseCase: GetUserUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getCompetitionAthleteUseCase: GetCompetitionAthleteUseCase by inject()
    private val updateUserUseCase: UpdateUserUseCase by inject()
    private val getAccountSettingURLUseCase: GetAccountSettingURLUseCase by inject()
    val getGenderListUseCase: GetGenderListUseCase by inject()
    private val getUserCertStatusUseCase: GetUserHasActiveCertUseCase by inject()
    private val getNotificationSettingsUseCase: GetNotificationSettingsUseCase by inject()
    /**
     * Used only to turn a picked `Place` into a `UserAddress` in `onAddressSelected`.
     */
    private val profileViewModel: ProfileViewModel by inject()

    /**
     * Last user loaded without error. `getUser` sets it apart from the view state, so it can be
     * non-null while the state shows an error.
     */
    private val _user: MutableStateFlow<User?> = MutableStateFlow(null)
    val user: CommonStateFlow<User?> = _user.toCommonStateFlow()

    /**
     * Keeps the running `initialize` load so a new `initialize` or `clear` can cancel it before it
     * writes a stale state.
     */
    private var userJob: Job? = null

    // URL query-encoded e-mail of the last loaded user
    var email = ""
        private set

    /**
     * ui holds a [Success] or an [Error].
     */
    data class ViewState(val ui: UiState)

    /**
     * Payload of `UiState.Success`. Updates copy `athlete` and `isCertified` forward unchanged and
     * replace only `user`.
     */
    data class Success(
        val athlete: CompetitionAthlete,
        val user: User,
        val isCertified: Boolean
    )

    data class Error(val error: String)

    companion object

    /**
     * On success it updates `_user` and `email` as side effects. On error it returns null and
     * leaves both holding the previous user.
     */
    private suspend fun getUser(userId: String): User? {
        return when (val result = getUserUseCase(userId)) {
            is GetUserUseCase.Result.Success -> {
                _user.value = result.user
                email = result.user.email.encodeURLQueryComponent()
                result.user
            }
            GetUserUseCase.Result.Error -> {
                null
            }
        }
    }

    /**
     * Sends the six address fields as key/value pairs. It returns true only when the server
     * accepted the update.
     */
    suspend fun updateAddress(address: UserAddress) =
        updateUserProfile(
            request = UpdateUserRequest(
                info = listOf(
                    UpdateUserRequest.UserInfoPair("address1", address.address1),
                    UpdateUserRequest.UserInfoPair("address2", address.address2),
                    UpdateUserRequest.UserInfoPair("city", address.city),
                    UpdateUserRequest.UserInfoPair("state", address.state),
                    UpdateUserRequest.UserInfoPair("country", address.country),
                    UpdateUserRequest.UserInfoPair("postal_code", address.postalCode)
                )
            )
        )

    /**
     * Returns true once the update itself succeeds, even if the reload fails or the state is not
     * `Success`. In those cases the view state stays as it was, though `_user` may still be
     * refreshed.
     */
    suspend fun updateUserProfile(request: UpdateUserRequest): Boolean {
        return when (val response = updateUserUseCase(request)) {
            is UpdateUserUseCase.Result.Success -> {
                // Reloads by the id returned in the update response, so `_user` and `email` follow
                // the server's copy, not the request.
                val userDetails = getUser(response.user.id)
                val success = (viewState.value.ui as? UiState.Success)?.result as? Success
                if (success != null) {
                    if (userDetails != null) {
                        _viewState.value = ViewState(
                            ui = UiState.Success(
                                Success(
                                    athlete = success.athlete,
                                    user = userDetails,
                                    isCertified = success.isCertified
                                )
                            )
                        )
                    }
                }

                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Replaces the shown user without a network call. It does nothing while the state is `Loading`
     * or `Error`, and it does not touch `_user` or `email`.
     */
    fun updateUser(user: User) {
        val success = (viewState.value.ui as? UiState.Success)?.result as? Success
        if (success != null) {
            _viewState.value = ViewState(
                ui = UiState.Success(
                    Success(
                        athlete = success.athlete,
                        user = user,
                        isCertified = success.isCertified
                    )
                )
            )
        }
    }

    /**
     * Loads the signed-in user and athlete; without a user id, or when either load fails, the
     * state shows the error.
     */
    fun initialize() {
        userJob?.cancel()
        // Runs off the main thread. The user and the athlete are loaded one after the other, and a
        // null user id leaves both null, which ends in the error state.
        userJob = launch(dispatchers.default) {
            val userId = getUserIdUseCase()
            val user = userId?.let { getUser(it) }
            val athlete = userId?.let {
                (getCompetitionAthleteUseCase(it) as? GetCompetitionAthleteUseCase.Result.Success)?.athlete
            }
            _viewState.value = ViewState(
                if (user != null && athlete != null) {
                    // The certification status is fetched only after both loads succeed.
                    UiState.Success(Success(athlete, user, getUserCertStatusUseCase()))
                } else {
                    UiState.Error(Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT)))
                }
            )
        }
    }

    /**
     * Reads the cache, which may be set even when the athlete load failed and the state is
     * `Error`.
     */
    fun currentUser(): User? = _user.value

    /**
     * Forgets the signed-in user, as on sign out.
     */
    fun clear() {
        // Cancelling first keeps a pending load from refilling the state after the reset.
        userJob?.cancel()
        _user.value = null
        email = ""
        _viewState.value = ViewState(UiState.Loading())
    }

    /**
     * Saves the address of the place picked in the address search. Fails when the place has no
     * address or the update is refused.
     */
    suspend fun onAddressSelected(place: Place, context: Context, strings: LocalizedString): Result<Boolean> {
        // When the place gives no address, `&&` skips the update call, so no request is sent and a
        // failure is returned.
        val address = profileViewModel.toUserAddress(place)
        return if (address != null && updateAddress(address)) {
            Result.success(true)
        } else {
            Result.failure(Exception(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT)))
        }
    }

    /**
     * Back from the address search to the account settings.
     */
    fun onAccount(dialogViewModel: DialogViewModel) {
        // Only forwards to the dialog view model and leaves this state unchanged.
        dialogViewModel.onAccount()
    }
}
