/*
 * Maps a user's profile JSON into nullable fields: email and verification, name and ids, birthday,
 * address and phone, gender, journal subscription details and the two L1 flags. Because every
 * field is nullable, a key missing from the payload reads as null instead of failing.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * journalPayment is typed Any?, so Gson fills it with whatever shape arrives: a map for an object,
 * a Double for a number, or a list, string or boolean.
 */
data class UserResponse(
    @field:SerializedName("email") val email: String?,
    @field:SerializedName("email_verified") val emailVerified: Boolean?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("journalSubscription") val journalSubscription: Boolean?,
    @field:SerializedName("journalPayment") val journalPayment: Any?,
    @field:SerializedName("userId") val userId: String?,
    @field:SerializedName("formattedUserId") val formattedUserId: String?,
    @field:SerializedName("birthday") val birthday: String?,
    @field:SerializedName("address") val address: String?,
    @field:SerializedName("city") val city: String?,
    @field:SerializedName("state") val state: String?,
    @field:SerializedName("postal_code") val postalCode: String?,
    @field:SerializedName("country") val country: String?,
    @field:SerializedName("phone") val phone: String?,
    @field:SerializedName("gender") val gender: String?,
    @field:SerializedName("canRevalidateL1") val canRevalidateL1: Boolean?,
    @field:SerializedName("canRetestL1") val canRetestL1: Boolean?
)
