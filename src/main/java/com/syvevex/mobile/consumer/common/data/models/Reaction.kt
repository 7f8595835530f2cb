package com.syvevex.mobile.consumer.common.data.models

/**
 * A reaction to a workout. Callers only pass reactions around and name the Type; no caller reads
 * a member or names a type yet.
 */
class Reaction {
    /**
     * Has no entries, so no Type value can exist yet.
     */
    enum class Type
}
