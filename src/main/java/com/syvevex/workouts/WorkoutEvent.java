/*
 * Defines the events a workout screen can emit, as immutable value objects that each carry the
 * workout id plus event-specific data. Each concrete event compares by value. Its fields go
 * through Intrinsics.areEqual, which treats two nulls as equal, and its hash combines the field
 * hashes with 31 in declaration order, using 0 for null fields. Because of this, equal events can
 * serve as map keys or be de-duplicated. toString prints "Name(field=value, ...)", and a null
 * field prints as "null".
 */
package com.syvevex.workouts;

import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract base with a public no-arg constructor. Subclasses add only public final fields, set
 * once in their constructors.
 */
public abstract class WorkoutEvent {
  public WorkoutEvent() {
  }

  /** Indicates that a new workout should be loaded. */
  public static final class LoadWorkout extends WorkoutEvent {
    public final String id;

    public LoadWorkout(String id) {
      super();
      this.id = id;
    }

    @Override
    public boolean equals(Object other) {
      // Same reference returns true at once. Otherwise the other object must also be a LoadWorkout
      // with an id equal under areEqual, so two events with null ids are equal.
      if (this != other) {
        if (other instanceof LoadWorkout) {
          LoadWorkout that = (LoadWorkout)other;
          if (Intrinsics.areEqual(this.id, that.id)) {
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
      String id = this.id;
      // A null id hashes to 0, which keeps hashCode consistent with equals treating two null ids
      // as equal.
      return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("LoadWorkout(id=");
      builder.append(this.id);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Indicates that a workout should display the tab with {@link #tag}.
   */
  public static final class TabSelection extends WorkoutEvent {
    public final String id;
    public final String tag;

    public TabSelection(String id, String tag) {
      super();
      this.id = id;
      this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof TabSelection) {
          TabSelection that = (TabSelection)other;
          // Both fields must match; events with the same id but different tags are different
          // selections.
          if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.tag, that.tag)) {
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
      // One local is reused, first for id and then for tag; each null contributes 0.
      String value = this.id;
      int tagHash = 0;
      int idHash;
      if (value != null) {
        idHash = value.hashCode();
      } else {
        idHash = 0;
      }

      value = this.tag;
      if (value != null) {
        tagHash = value.hashCode();
      }

      // Example: id "a" (hash 97) with a null tag gives 97 * 31 + 0 = 3007.
      return idHash * 31 + tagHash;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("TabSelection(id=");
      builder.append(this.id);
      builder.append(", tag=");
      builder.append(this.tag);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Indicates that the movement at {@link #index} of a workout was selected.
   */
  public static final class MovementSelection extends WorkoutEvent {
    public final String id;
    public final int index;

    public MovementSelection(String id, int index) {
      super();
      this.id = id;
      this.index = index;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof MovementSelection) {
          MovementSelection that = (MovementSelection)other;
          // The index is a primitive compared with ==, while the id goes through the null-tolerant
          // areEqual.
          if (Intrinsics.areEqual(this.id, that.id) && this.index == that.index) {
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
      String id = this.id;
      // Example: a null id with index 2 gives 0 * 31 + 2 = 2, the same hash as an id whose hash is
      // 0 at that index.
      return ((id != null ? id.hashCode() : 0) * 31) + this.index;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("MovementSelection(id=");
      builder.append(this.id);
      builder.append(", index=");
      builder.append(this.index);
      builder.append(")");
      return builder.toString();
    }
  }

  /**
   * Indicates that the summary of a workout should be loaded for a division and workout type.
   */
  public static final class LoadWorkoutSummary extends WorkoutEvent {
    public final String id;
    /**
     * division and workoutType are compared and hashed with their own CharSequence equals and
     * hashCode. A String never equals a non-String CharSequence, even one with the same
     * characters.
     */
    public final CharSequence division;
    public final CharSequence workoutType;

    public LoadWorkoutSummary(String id, CharSequence division,
        CharSequence workoutType) {
      super();
      this.id = id;
      this.division = division;
      this.workoutType = workoutType;
    }

    @Override
    public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof LoadWorkoutSummary) {
          LoadWorkoutSummary that = (LoadWorkoutSummary)other;
          if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.division, that.division)
              && Intrinsics.areEqual(this.workoutType, that.workoutType)) {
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
      String id = this.id;
      int workoutTypeHash = 0;
      int idHash;
      if (id != null) {
        idHash = id.hashCode();
      } else {
        idHash = 0;
      }

      CharSequence value = this.division;
      int divisionHash;
      if (value != null) {
        divisionHash = value.hashCode();
      } else {
        divisionHash = 0;
      }

      value = this.workoutType;
      if (value != null) {
        workoutTypeHash = value.hashCode();
      }

      // Fields fold in declaration order. Example: id hash 1, division hash 2 and workoutType hash
      // 3 give (1 * 31 + 2) * 31 + 3 = 1026, and all-null fields give 0.
      return ((idHash * 31) + divisionHash) * 31 + workoutTypeHash;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("LoadWorkoutSummary(id=");
      builder.append(this.id);
      builder.append(", division=");
      builder.append(this.division);
      builder.append(", workoutType=");
      builder.append(this.workoutType);
      builder.append(")");
      return builder.toString();
    }
  }
}
