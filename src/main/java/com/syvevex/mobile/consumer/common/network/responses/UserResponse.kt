/*
 * Decodes the user profile JSON into UserResponse and converts it into the User model. toModel
 * builds a display birthday from the raw one through a shared date pattern. It puts the six
 * address fields into one UserAddress, with empty strings for absent parts. It also rounds height
 * and weight to whole numbers and converts each benchmark through its own toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import korlibs.time.PatternDateFormat
import korlibs.time.parse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

/**
 * The signed-in user's profile as the users service returns it from get, update and image upload.
 * bio, cover image and benchmarks only come when asked for through "expand".
 */
@Serializable
data class UserResponse(
    val id: String,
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
    val bio: String? = null,
    val height: Double? = null,
    @SerialName("height_unit") val heightUnit: String? = null,
    val weight: Double? = null,
    @SerialName("weight_unit") val weightUnit: String? = null,
    @SerialName("hide_benchmarks") val hideBenchmarks: Boolean = false,
    val benchmarks: List<BenchmarkResponse> = emptyList(),
    @SerialName("fb_id") val fbId: String? = null,
    @SerialName("google_id") val googleId: String? = null,
) : DTO {
    companion object {
        /**
         * One formatter for the yyyy-MM-dd form of dob is shared by every conversion instead of
         * being built on each call.
         */
        private val formatter = PatternDateFormat("yyyy-MM-dd")
    }

    /**
     * The birthday (yyyy-MM-dd) is also given as "MMMM d, yyyy", or "--" when missing, as in
     * MeResponse; missing address parts become empty strings.
     */
    override fun toModel(): User {
        // Both null and empty birthdays take the "--" branch, since isNullOrEmpty covers both.
        val formattedBirthday = if (!birthday.isNullOrEmpty()) {
            // The date is read in UTC and printed with the full month name, e.g. "1990-03-07"
            // gives "March 7, 1990"; a value not in yyyy-MM-dd form makes the parse throw out of
            // toModel.
            formatter.parse(birthday).utc.date.format("MMMM d, yyyy")
        } else {
            "--"
        }

        // The raw birthday is kept next to the formatted one; a height of 180.6 becomes 181, and a
        // null height or weight stays null.
        return User(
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
            ),
            bio = bio,
            height = height?.roundToInt(),
            heightUnit = heightUnit,
            weight = weight?.roundToInt(),
            weightUnit = weightUnit,
            benchmarks = benchmarks.map { it.toModel() },
            hideBenchmarks = hideBenchmarks,
            fb_id = fbId,
            google_id = googleId
        )
    }
}
