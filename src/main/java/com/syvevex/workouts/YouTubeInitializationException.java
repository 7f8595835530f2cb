/*
 * Checked exception that carries a YouTube player initialization result and uses that result's
 * constant name as its message. Equality, hashCode and toString are all based on that single
 * result field.
 */
package com.syvevex.workouts;

import com.google.android.youtube.player.YouTubeInitializationResult;

import kotlin.jvm.internal.Intrinsics;

public final class YouTubeInitializationException extends Exception {
  /**
   * May be null; getMessage and hashCode both handle that case.
   */
  public final YouTubeInitializationResult result;

  @Override
  public String getMessage() {
    // A missing result falls back to the first result value.
    YouTubeInitializationResult message =
        YouTubeInitializationResult.values()[result != null ? result.ordinal() : 0];
    // For a non-null result, indexing values() by its ordinal gives back result itself, so the
    // text is result's toString.
    String text = message.toString();
    return text;
  }

  /**
   * Calls Exception's no-arg constructor, so no message is stored; getMessage above builds the
   * text from result.
   */
  public YouTubeInitializationException(YouTubeInitializationResult result) {
    this.result = result;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof YouTubeInitializationException) {
        YouTubeInitializationException that = (YouTubeInitializationException)other;
        if (Intrinsics.areEqual(this.result, that.result)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    YouTubeInitializationResult result = this.result;
    // Enum constants are singletons, so equal results always hash equally; null hashes to 0.
    return result != null ? result.hashCode() : 0;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("YouTubeInitializationException(result=");
    builder.append(this.result);
    builder.append(")");
    return builder.toString();
  }
}
