/*
 * Maps an OAuth 2.0 token response onto Kotlin properties.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so any key that is absent reads as null.
 */
data class AuthResponse(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("scope")
    val scope: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null
)
