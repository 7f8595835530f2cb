/*
 * A selectable option: its display text and whether it is enabled.
 */
package com.syvevex.mobile.consumer.common.data.models

interface SelectOption {
    val display: String

    val enabled: Boolean
}
