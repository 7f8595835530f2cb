/*
 * Calls one of three composables again from captured values: a vertical spacer, a horizontal
 * spacer or a header video. f$0 is always the float size, while f$1 is a Modifier for the spacers
 * and a String for the header, so the $r8$classId set at construction must match what f$1 holds.
 * Every branch builds its flags from f$2 ORed with 1 and passes f$3 through as the defaults
 * argument.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.util._SvgUtils;

import com.syvevex.games.android.ui.articles.ArticlesScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacersComposable implements Function2 {
    public final int $r8$classId;
    public final float f$0;
    /**
     * Typed Object because it holds a Modifier for ids 0 and 1 and a String for 2 or above.
     */
    public final Object f$1;
    public final int f$2;
    public final int f$3;

    /**
     * classId selects the vertical spacer (0) or the horizontal spacer (1). An id of 2 or more
     * sends invoke to the String cast, which throws for a non-null Modifier.
     */
    public SpacersComposable(float size, Modifier modifier, int changed, int defaults, int classId) {
        this.$r8$classId = classId;
        this.f$0 = size;
        this.f$1 = modifier;
        this.f$2 = changed;
        this.f$3 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0: {
                Modifier modifier = (Modifier) this.f$1;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(this.f$2 | 1);
                // For example, changed 2 and defaults 0 give updateChangedFlags(3), and the
                // defaults of 0 is forwarded unchanged.
                _SvgUtils.VerticalSpacer__orJrPs(this.f$0, modifier, composer, updateChangedFlags, this.f$3);
                return unit;
            }
            case 1: {
                Modifier modifier = (Modifier) this.f$1;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(this.f$2 | 1);
                _SvgUtils.HorizontalSpacer__orJrPs(this.f$0, modifier, composer, updateChangedFlags, this.f$3);
                return unit;
            }
            default: {
                String text = (String) this.f$1;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                // The header takes the text first and the size second, which is the reverse of the
                // spacers' order.
                ArticlesScreenKt.HeaderVideo_rAjV9yQ(text, this.f$0, composer, Updater.updateChangedFlags(this.f$2 | 1), this.f$3);
                return unit;
            }
        }
    }

    /**
     * Fixes $r8$classId at 2, the header-video branch, so that f$1 always holds a String here.
     */
    public SpacersComposable(String text, float size, int changed, int defaults) {
        this.$r8$classId = 2;
        this.f$1 = text;
        this.f$0 = size;
        this.f$2 = changed;
        this.f$3 = defaults;
    }
}
