/*
 * Restarts one of nine composables that each take a String and a Function0 callback, such as
 * ErrorView, LogScoreButton or DeleteAccountField. The composable is selected by the id given as
 * the constructor's last argument. invoke reads the id, callback and string once, then passes
 * Updater.updateChangedFlags(1) as the changed mask in every branch. Ids 0 to 7 map to distinct
 * calls, and any other value reaches EditBtn.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import coil.util._GifUtils;

import com.syvevex.games.android.ui.settings.AccountSettingsScreenKt;
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreenKt;
import com.syvevex.games.android.ui.settings.components.CompetitorInfoModalKt;

import io.ktor.http.URLUtilsKt;
import io.ktor.util.ByteChannelsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.Handshake$Companion;

public final class ErrorViewLambda implements Function2 {
    public final /* synthetic */ Function0 $onLogout;
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ String $onClick;

    /**
     * The id is the fourth argument, i2; a value of 8 or any value outside 0 to 7 selects
     * CompetitorInfoModalKt.EditBtn.
     */
    public /* synthetic */ ErrorViewLambda(String str, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.$onClick = str;
        this.$onLogout = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Function0 function0 = this.$onLogout;
        // $onClick holds the String and $onLogout holds the callback for every branch, whatever
        // composable is called.
        Object obj3 = this.$onClick;
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // No stored mask is used, so every restart passes the same flags whatever has changed.
        switch (i) {
            case 0:
                URLUtilsKt.ErrorView((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Handshake$Companion.CompareToDropdown((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ByteChannelsKt.LogScoreButton((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                AccountSettingsScreenKt.ContactInfo((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                AccountSettingsScreenKt.DeleteAccountField((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                EditAthleteProfileScreenKt.CoverImage((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                _GifUtils.ActionButton((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                CompetitorInfoModalKt.AdditionalText((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                CompetitorInfoModalKt.EditBtn((String) obj3, function0, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
