package com.syvevex.mobile.consumer.common.network.requests

/**
 * A partial update of the user: each pair is one field of the PATCH body, by its JSON key
 * (UpdateUserUseCase turns the pairs into the JSON object).
 */
class UpdateUserRequest(info: List<UserInfoPair>) {
    val userInfo: List<UserInfoPair> = info

    /**
     * value may be null. A null value stays in the list as its own pair.
     */
    data class UserInfoPair(val key: String, val value: Any?)
}
