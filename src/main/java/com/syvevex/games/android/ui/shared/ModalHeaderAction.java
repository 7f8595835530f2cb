/*
 * Wraps a Function0, forwards each invoke to it, and returns Unit. Every branch of the switch,
 * including the default, does the same thing, so $r8$classId has no effect on the outcome.
 */
package com.syvevex.games.android.ui.shared;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModalHeaderAction implements Function0 {
    public final int $r8$classId;
    public final Function0 f$0;

    /**
     * action must not be null, because invoke calls it without a check and a null would throw
     * NullPointerException on first use.
     */
    public ModalHeaderAction(int classId, Function0 action) {
        this.$r8$classId = classId;
        this.f$0 = action;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0:
                // Whatever action returns is dropped, and callers always get Unit.
                this.f$0.invoke();
                return unit;
            case 1:
                this.f$0.invoke();
                return unit;
            case 2:
                this.f$0.invoke();
                return unit;
            case 3:
                this.f$0.invoke();
                return unit;
            case 4:
                this.f$0.invoke();
                return unit;
            case 5:
                this.f$0.invoke();
                return unit;
            case 6:
                this.f$0.invoke();
                return unit;
            case 7:
                this.f$0.invoke();
                return unit;
            case 8:
                this.f$0.invoke();
                return unit;
            default:
                this.f$0.invoke();
                return unit;
        }
    }
}
