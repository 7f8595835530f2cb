/*
 * Builds the fixed list of settings sections for the drawer and emits it as a single-value flow.
 * get assembles three sections through section, which turns each content type into a row through
 * row. row looks up each row's localized label and sets a boolean flag on it. The localized
 * strings are resolved once, on first use, through a synchronized lazy delegate whose loader is an
 * InjectDelegate. A second delegate is built the same way for the environment repository.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.models.SettingSection;
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentRow;
import com.syvevex.mobile.consumer.common.data.models.SettingSectionContentType;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import java.util.ArrayList;
import java.util.List;

public final class GetSettingsSectionUseCase extends UseCase {
    public final Lazy strings$delegate;
    public final Lazy environmentRepository$delegate;

    public GetSettingsSectionUseCase() {
        super();
        // InjectDelegate index 0 resolves LocalizedString and index 1 resolves
        // CommonEnvironmentRepository from Koin. SYNCHRONIZED means that concurrent first reads
        // share a single resolution.
        this.strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new InjectDelegate(this, 0));
        this.environmentRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new InjectDelegate(this, 1));
    }

    /**
     * The first call triggers the Koin lookup, and later calls return the cached instance.
     */
    public final LocalizedString getStrings$9() {
        return (LocalizedString)this.strings$delegate.getValue();
    }

    /**
     * The drawer's sections: profile settings, resources, then sign-out on its own.
     */
    public final Flow<List<SettingSection>> get() {
        // The order of the adds is the display order. The flow emits this one list and then
        // completes.
        List<SettingSection> sections = new ArrayList<>();
        sections.add(section(this.getStrings$9().get(LocalizedStringKey.SETTING_MANAGE_PROFILES),
                SettingSectionContentType.ACCOUNT_SETTING, SettingSectionContentType.APP_PREFERENCES,
                SettingSectionContentType.NOTIFICATIONS, SettingSectionContentType.ATHLETE_PROFILE));
        sections.add(section(this.getStrings$9().get(LocalizedStringKey.SETTING_RESOURCES),
                SettingSectionContentType.HELP, SettingSectionContentType.CONTACT_US,
                SettingSectionContentType.RULE_BOOK, SettingSectionContentType.DRUG_POLICY));
        // The sign-out section has a null title, so it has no heading.
        sections.add(section(null, SettingSectionContentType.LOGOUT));
        return FlowKt.flowOf(sections);
    }

    /**
     * Rows keep the order of the varargs, and passing no types gives an empty row list. The third
     * SettingSection argument is always null here.
     */
    private SettingSection section(String title, SettingSectionContentType... types) {
        ArrayList<SettingSectionContentRow> rows = new ArrayList<>();
        for (SettingSectionContentType type : types) {
            rows.add(row(type));
        }
        return new SettingSection(title, rows, null);
    }

    public final SettingSectionContentRow row(SettingSectionContentType type) {
        // The cases map ordinals to labels, so they depend on the declaration order of
        // SettingSectionContentType. Reordering or inserting constants changes which label a type
        // gets, and an ordinal above 8 throws NoWhenBranchMatchedException. The resources rows,
        // ordinals 4 to 7, pass true as the third argument, and every other row passes false.
        switch(type.ordinal()) {
            case 0:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_ACCOUNT_SETTING), false);
            case 1:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_APP_PREFERENCES), false);
            case 2:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_NOTIFICATIONS), false);
            case 3:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_ATHLETE_PROFILE), false);
            case 4:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_HELP), true);
            case 5:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_CONTACT_US), true);
            case 6:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_RULE_BOOK), true);
            case 7:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_DRUG_POLICY), true);
            case 8:
                return new SettingSectionContentRow(type, this.getStrings$9().get(LocalizedStringKey.SETTING_LOGOUT), false);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
