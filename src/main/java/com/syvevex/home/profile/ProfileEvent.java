/*
 * Defines the profile load request with a refresh flag; the no-argument constructor requests a
 * load with refresh set to false.
 */
package com.syvevex.home.profile;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfileEvent {

    public static final class LoadProfileEvent extends ProfileEvent {
        public final boolean refresh;

        public LoadProfileEvent() {
            this(false);
        }

        public LoadProfileEvent(boolean refresh) {
            super(null);
            this.refresh = refresh;
        }
    }

    public ProfileEvent(DefaultConstructorMarker marker) {
    }

    public ProfileEvent() {
    }
}
