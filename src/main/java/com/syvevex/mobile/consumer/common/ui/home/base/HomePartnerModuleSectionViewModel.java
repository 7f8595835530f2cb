/*
 * Adapts the partner module view model to the home section interface, exposing a settable position
 * along with a fixed title and a fixed analytics component.
 */
package com.syvevex.mobile.consumer.common.ui.home.base;

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants;
import com.syvevex.mobile.consumer.common.ui.partner.PartnerModuleViewModel;

public final class HomePartnerModuleSectionViewModel extends PartnerModuleViewModel implements HomeSectionViewModel {
    /**
     * Starts at 0 and is only changed by outside assignment; getPosition returns its current
     * value.
     */
    public int position;
    public final AnalyticsConstants.Component tracking = AnalyticsConstants.Component.PARTNER_MODULE;
    public final String title = "partner module";

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final AnalyticsConstants.Component getTracking() {
        return tracking;
    }
}
