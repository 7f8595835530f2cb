/*
 * Recomposition callback that calls the shared action button again with the captured text, click
 * action and disabled flag. The incoming changed flags are read but not used; a fixed 1 is passed
 * through updateChangedFlags instead.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.CacheControl$Companion;

public final class ActionButtonLambda implements Function2 {
    public final boolean $disabled;
    public final Function0 $onAction;
    public final String $text;

    public ActionButtonLambda(String _text, boolean _disabled, Function0 _onAction, int _dummy) {
        $text = _text;
        $disabled = _disabled;
        $onAction = _onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        int updateChangedFlags = Updater.updateChangedFlags(1);
        // The call takes the flags and the composer first, then the text, the action and the
        // disabled flag.
        CacheControl$Companion.ActionButton(updateChangedFlags, composer, $text, $onAction, $disabled);
        return Unit.INSTANCE;
    }
}
