/*
 * Holds a partner's name with URLs for its logo and link.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Partner(
    val name: String,
    val logoUrl: String,
    val linkUrl: String
)
