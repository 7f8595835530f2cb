/*
 * Describes the states a workout screen can show: loading, failure, the loaded workout, adapter
 * items, a changed movement and summary text. WorkoutFailure, WorkoutAdapterItems, MovementSuccess
 * and WorkoutSummary compare by field values through the null-tolerant Intrinsics.areEqual and
 * hash their fields with a factor of 31. WorkoutProgress and WorkoutSuccess keep Object's
 * identity-based equals and hashCode. Fields are public and final, set once in each constructor.
 */
package com.syvevex.workouts;

import com.syvevex.entities.responses.Workout;

import core.ui.adapter.ContentAdapter;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkoutModel {
  public WorkoutModel() {
  }

  /**
   * Indicates that workout content is loading.
   */
  public static final class WorkoutProgress extends WorkoutModel {
  }

  /**
   * Indicates that the workout failed to load.
   */
  public static final class WorkoutFailure extends WorkoutModel {
    public final Throwable error;

    public WorkoutFailure(Throwable error) {
      super();
      this.error = error;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof WorkoutFailure) {
          WorkoutFailure that = (WorkoutFailure)other;
          // Throwable keeps Object's identity equals, so two failures match only when they hold
          // the same exception object or both hold null, unless a Throwable subclass overrides
          // equals.
          if (Intrinsics.areEqual(this.error, that.error)) {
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
      Throwable error = this.error;
      return error != null ? error.hashCode() : 0;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("WorkoutFailure(error=");
      builder.append(this.error);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Indicates that the workout has been loaded.
   */
  public static final class WorkoutSuccess extends WorkoutModel {
    /**
     * WorkoutSuccess overrides neither equals nor hashCode, so two states holding equal workouts
     * still compare unequal.
     */
    public final Workout workout;

    public WorkoutSuccess(Workout workout) {
      super();
      this.workout = workout;
    }
  }

  /**
   * Used to supply updated adapter-driven content.
   */
  public static final class WorkoutAdapterItems extends WorkoutModel {
    public final Collection<ContentAdapter.Item> items;

    public WorkoutAdapterItems(Collection<? extends ContentAdapter.Item> items) {
      super();
      // The unchecked cast only widens the element type and keeps the caller's collection itself.
      // Later changes to that collection therefore show through items and change equals and
      // hashCode.
      this.items = (Collection<ContentAdapter.Item>) items;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof WorkoutAdapterItems) {
          WorkoutAdapterItems that = (WorkoutAdapterItems)other;
          // Delegates to the collection's own equals, so whether element order matters depends on
          // the concrete collection type passed in.
          if (Intrinsics.areEqual(this.items, that.items)) {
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
      Collection<ContentAdapter.Item> items = this.items;
      return items != null ? items.hashCode() : 0;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("WorkoutAdapterItems(items=");
      builder.append(this.items);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Indicates that a movement has changed.
   */
  public static final class MovementSuccess extends WorkoutModel {
    public final int index;
    public final String text;

    public MovementSuccess(int index, String text) {
      super();
      this.index = index;
      this.text = text;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof MovementSuccess) {
          MovementSuccess that = (MovementSuccess)other;
          // The index is compared first; text goes through areEqual, so two null texts at the same
          // index are equal.
          if (this.index == that.index && Intrinsics.areEqual(this.text, that.text)) {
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
      int index = this.index;
      String text = this.text;
      int textHash = 0;
      if (text != null) {
        textHash = text.hashCode();
      }

      // Example: index 2 with null text gives 2 * 31 + 0 = 62.
      return (index * 31) + textHash;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("MovementSuccess(index=");
      builder.append(this.index);
      builder.append(", text=");
      builder.append(this.text);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Carries the summary text of a workout.
   */
  public static final class WorkoutSummary extends WorkoutModel {
    public final String summary;

    public WorkoutSummary(String summary) {
      super();
      this.summary = summary;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof WorkoutSummary) {
          WorkoutSummary that = (WorkoutSummary)other;
          if (Intrinsics.areEqual(this.summary, that.summary)) {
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
      String summary = this.summary;
      // A null summary hashes to 0, matching equals where two null summaries are equal.
      return summary != null ? summary.hashCode() : 0;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("WorkoutSummary(summary=");
      builder.append(this.summary);
      builder.append(")");
      return builder.toString();
    }
  }
}
