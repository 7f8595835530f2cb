/*
 * Maps the user profile payload, whose snake_case keys are renamed through SerialName, into the
 * app's MeInfo model. toModel passes most fields through unchanged, turns the birth date into
 * display text, and gathers the nullable address parts into one UserAddress.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.MeInfo
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * User profile information response.
 */
@Serializable
data class MeResponse(
    @SerialName("userId") val id: String,
    val email: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("profile_image_url") val profileImageUrl: String? = null,
    @SerialName("cover_image_url") val coverImageUrl: String? = null,
    val gender: String? = null,
    @SerialName("dob") val birthday: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val state: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    val country: String? = null,
) : DTO {
    companion object {
        /**
         * One parser, held in the companion, serves every instance and expects dates like
         * "1990-04-07".
         */
        private val formatter = PatternDateFormat("yyyy-MM-dd")
    }

    /**
     * Converts a [MeResponse] object to a [MeInfo] domain model object used throughout the app.
     * Converts birthday in format yyyy-MM-dd to "MMMM d, yyyy" format, or "--" when missing.
     */
    override fun toModel(): MeInfo {
        // A null or empty birthday both show as "--" instead of being parsed.
        val formattedBirthday = if (!birthday.isNullOrEmpty()) {
            val date = formatter.parse(birthday)
            // The UTC calendar date is formatted, so "1990-04-07" becomes "April 7, 1990".
            date.utc.date.format("MMMM d, yyyy")
        } else {
            "--"
        }

        // The raw birthday is kept beside its display form, and each missing address part becomes
        // "".
        return MeInfo(
            id = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            profileImageUrl = profileImageUrl,
            coverImageUrl = coverImageUrl,
            gender = gender,
            birthday = birthday,
            formattedBirthday = formattedBirthday,
            address = UserAddress(
                country = country ?: "",
                address1 = address1 ?: "",
                address2 = address2 ?: "",
                city = city ?: "",
                state = state ?: "",
                postalCode = postalCode ?: ""
            )
        )
    }
}
