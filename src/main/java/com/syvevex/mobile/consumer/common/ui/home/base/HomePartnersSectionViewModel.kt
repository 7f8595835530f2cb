/*
 * View model for one home section, starting from an empty ViewState and giving a fixed title and
 * analytics component.
 */
package com.syvevex.mobile.consumer.common.ui.home.base

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel

class HomePartnersSectionViewModel : CommonViewStateViewModel<HomePartnersSectionViewModel.ViewState>(ViewState()), HomeSectionViewModel {

    override val title: String = "partner"
    override val tracking: AnalyticsConstants.Component = AnalyticsConstants.Component.PARTNERS

    /**
     * Mutable, so the section's index can be set after construction; it starts at 0.
     */
    override var position: Int = 0

    /**
     * partners is null until the state is updated with a HomePartner.
     */
    data class ViewState(
            val partners: HomePartner? = null)
}
