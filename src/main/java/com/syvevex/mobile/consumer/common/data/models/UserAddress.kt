package com.syvevex.mobile.consumer.common.data.models

/**
 * A postal address; every part is a string, empty when unknown.
 */
data class UserAddress(
    val country: String,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val postalCode: String
)
