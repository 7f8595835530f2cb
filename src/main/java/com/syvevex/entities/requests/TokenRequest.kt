/*
 * Token request body with client credentials and grant type, written by Gson under snake_case
 * names.
 */
package com.syvevex.entities.requests

import com.google.gson.annotations.SerializedName

data class TokenRequest(
    @SerializedName("client_id")
    val clientId: String? = null,
    @SerializedName("client_secret")
    val clientSecret: String? = null,
    @SerializedName("grant_type")
    val grantType: String? = null

)
