/*
 * The seven gender values the code distinguishes, in a fixed declaration order.
 */
package com.syvevex.mobile.consumer.common.data.models

enum class GenderType {
    MALE,
    FEMALE,
    OTHER,
    NON_BINARY,
    PREFER_NOT_TO_ANSWER,
    TRANSGENDER_FEMALE,
    TRANSGENDER_MALE
}
