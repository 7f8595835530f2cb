/*
 * Holds the five text fields of a dashboard card as an immutable value with data-class equality
 * and copy.
 */
package com.syvevex.entities

data class FirebaseDashboardCard(
    val asset: String,
    val text: String,
    val cta: String,
    val link: String,
    val title: String
)
