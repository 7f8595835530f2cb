/*
 * Holds one promo's texts, background and optional image URLs, and a button's label and target
 * URL.
 */
package com.syvevex.mobile.consumer.common.data.models

data class PromoModule(
    val id: String,
    val name: String,
    val headline: String,
    val description: String,
    val backgroundUrl: String,
    val imageUrl: String?,
    val buttonText: String,
    val buttonUrl: String,
)
