/*
 * Holds one promotional item: its remote key, title and target URL.
 */
package com.syvevex.entities.display

data class PromoCard(
    val remoteKey: String,
    val title: String,
    val url: String
)
