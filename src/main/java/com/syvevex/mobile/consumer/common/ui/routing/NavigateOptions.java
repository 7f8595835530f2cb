/*
 * Immutable navigation options, replace and clearStack, decoded from a bit-flag constructor;
 * equality and hashing use both booleans.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

public final class NavigateOptions {

    public static final NavigateOptions$Companion Companion = new NavigateOptions$Companion();

    /**
     * Flags 1 sets only bit 1, so replace is false and clearStack is true.
     */
    public static final NavigateOptions clearHistory = new NavigateOptions(1);

    public final boolean replace;
    public final boolean clearStack;

    /**
     * Both options off: the route is pushed on the history as it is.
     */
    public NavigateOptions() {
        this(3);
    }

    /**
     * @param flags bit 1 turns off {@code replace}, bit 2 turns off {@code clearStack}
     */
    public NavigateOptions(int flags) {
        // A clear bit means the option is on: flags 0 gives both true, flags 3 gives both false.
        boolean replaceFlag = (flags & 1) == 0;
        boolean clearStackFlag = (flags & 2) == 0;
        replace = replaceFlag;
        clearStack = clearStackFlag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigateOptions)) return false;
        NavigateOptions that = (NavigateOptions) other;
        return replace == that.replace && clearStack == that.clearStack;
    }

    @Override
    public int hashCode() {
        // Example: the default (false, false) hashes to 31*1237+1237=39584; clearHistory (false,
        // true) gives 31*1237+1231=39578.
        int result = Boolean.hashCode(replace);
        result = 31 * result + Boolean.hashCode(clearStack);
        return result;
    }

    @Override
    public String toString() {
        return "NavigateOptions(replace=" + replace + ", clearStack=" + clearStack + ")";
    }

}
