package com.syvevex.mobile.consumer.common.ui.user

import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.domain.GetCountryAndStateUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class ProfileViewModel() :
    CommonViewStateViewModel<ProfileViewModel.ViewState>(initialState =
        ViewState(
        ui = UiState.Loading()
    )
    ) {



    private val getCountryAndStateUseCase: GetCountryAndStateUseCase by inject()

    private val strings: LocalizedString by inject()
    private var _countryAndState: CountryAndState? = null
    private var initialJob: Job? = null

    /**
     * Falls back to "USA" when the name is null or empty, when the data is not loaded yet, or when
     * no country matches.
     */
    fun getSelectedCountry(countryShortName: String?): CountryAndState.Country {
        if (countryShortName.isNullOrEmpty())
            return CountryAndState.Country("USA", "United States of America")

        val country = _countryAndState?.countries?.firstOrNull {
            it.shortName == countryShortName
        }

        return country ?: CountryAndState.Country("USA", "United States of America")

    }

    /**
     * Returns null for a null state name, or when it is not in the country's state list.
     */
    fun getStateByValue(countryShortName: String?, stateShortName: String?): CountryAndState.State? {
        if (stateShortName == null) return null
        val states = getStateList(countryShortName).filter {
            it.shortName == stateShortName
        }
        if (states.isNotEmpty())
            // If several states share the short name, the first in list order wins.
            return states.first()
        return null
    }

    /**
     * Looks states up by country short name; a null key or a country not in the map gives an empty
     * list.
     */
    fun getStateList(key: String?): List<CountryAndState.State> {
        return _countryAndState?.states?.get(key) ?: emptyList()
    }

    data class ViewState(
        val ui: UiState<Success, Error>
    )

    data class Success(
        val countryAndState: CountryAndState
    )

    data class Error(val error: String)
}
