/*
 * Immutable app preferences screen state with a loading flag and an autoPlay flag; equality and
 * hashing use both, which lets a state flow skip emitting a value equal to the current one.
 */
package com.syvevex.mobile.consumer.common.ui.setting.app_preferences;

public final class AppPreferencesViewModel$ViewState {

    public final boolean loading;
    public final boolean autoPlay;

    public AppPreferencesViewModel$ViewState(boolean loading, boolean autoPlay) {
        this.loading = loading;
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppPreferencesViewModel$ViewState)) return false;
        AppPreferencesViewModel$ViewState that = (AppPreferencesViewModel$ViewState) other;
        return loading == that.loading && autoPlay == that.autoPlay;
    }

    @Override
    public int hashCode() {
        // Example: loading and autoPlay both true give 31*1231+1231=39392.
        int result = Boolean.hashCode(loading);
        result = 31 * result + Boolean.hashCode(autoPlay);
        return result;
    }

    @Override
    public String toString() {
        return "ViewState(loading=" + loading + ", autoPlay=" + autoPlay + ")";
    }

}
