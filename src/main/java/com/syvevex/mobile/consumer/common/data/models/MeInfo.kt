/*
 * Holds a user's profile data: image URLs, gender and raw birthday may be null, but
 * formattedBirthday and address are non-null.
 */
package com.syvevex.mobile.consumer.common.data.models

data class MeInfo(
  val id: String,
  val email: String,
  val firstName: String,
  val lastName: String,
  val profileImageUrl: String?,
  val coverImageUrl: String?,
  val gender: String?,
  val birthday: String?,
  val formattedBirthday: String,
  val address: UserAddress
)
