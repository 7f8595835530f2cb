/*
 * Open view model whose initial ViewState holds no PromoModule, so partnerModule stays null until
 * updated; subclasses may extend it.
 */
package com.syvevex.mobile.consumer.common.ui.partner

import com.syvevex.mobile.consumer.common.data.models.PromoModule
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel

open class PartnerModuleViewModel: CommonViewStateViewModel<PartnerModuleViewModel.ViewState>(ViewState()) {

    data class ViewState(val partnerModule: PromoModule? = null)
}
