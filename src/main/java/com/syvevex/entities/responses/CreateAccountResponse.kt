/*
 * Holds an account-creation reply with the email, userid and email_verified values as nullable
 * strings that default to null.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class CreateAccountResponse(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("userid")
    val userId: String? = null,
    @SerializedName("email_verified")
    val emailVerified: String? = null
)
