package com.syvevex.mobile.consumer.common.data.models

/**
 * Left holds the result and Right the error; callers match the variant and read value.
 */
sealed class Either<out L, out R> {
  data class Left<out L>(val value: L): Either<L, Nothing>()
  data class Right<out R>(val value: R): Either<Nothing, R>()
}
