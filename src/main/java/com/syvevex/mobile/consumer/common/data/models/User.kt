/*
 * Profile record for one user, with optional images, body measurements, benchmarks and social
 * login ids.
 */
package com.syvevex.mobile.consumer.common.data.models

data class User(
    val id: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val profileImageUrl: String?,
    val coverImageUrl: String?,
    val gender: String?,
    val birthday: String?,
    val formattedBirthday: String,
    val address: UserAddress,
    val bio: String?,
    val height: Int?,
    val heightUnit: String?,
    val weight: Int?,
    val weightUnit: String?,
    val benchmarks: List<Benchmark>,
    val hideBenchmarks: Boolean,
    val fb_id: String? = null,
    val google_id: String? = null
) {
    /**
     * The empty companion object lets extension functions be declared on User.Companion.
     */
    companion object
}
