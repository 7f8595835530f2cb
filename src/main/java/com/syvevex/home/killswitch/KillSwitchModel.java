/*
 * Kill-switch outcomes under one abstract base: a progress marker, a status holding a non-null
 * KillSwitch, and an error variant. None of them overrides equals, so each instance equals only
 * itself.
 */
package com.syvevex.home.killswitch;

import com.syvevex.entities.responses.KillSwitch;

import kotlin.jvm.internal.Intrinsics;

public abstract class KillSwitchModel {

    public static final class KillSwitchProgress extends KillSwitchModel {}

    public static final class KillSwitchStatus extends KillSwitchModel {
        public final KillSwitch killSwitch;
        public KillSwitchStatus(KillSwitch killSwitch) {
            Intrinsics.checkNotNullParameter(killSwitch, "killSwitch");
            this.killSwitch = killSwitch;
        }
    }

    public static final class KillSwitchError extends KillSwitchModel {
        public KillSwitchError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
        }
    }
}
