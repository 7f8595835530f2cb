/*
 * Login request body that Gson writes under the snake_case names; null fields, the default, are
 * left out unless serializeNulls is enabled.
 */
package com.syvevex.entities.requests

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("client_id")
    val clientId: String? = null,
    @SerializedName("client_secret")
    val clientSecret: String? = null,
    @SerializedName("grant_type")
    val grantType: String? = null,
    @SerializedName("username")
    val userName: String? = null,
    @SerializedName("password")
    val password: String? = null

)
