package com.syvevex.mobile.consumer.common.data.models

/**
 * Left and Right each hold an untyped value, so callers match the variant and cast.
 */
sealed class Either {
  data class Left(val value: Any?): Either()
  data class Right(val value: Any?): Either()
}
