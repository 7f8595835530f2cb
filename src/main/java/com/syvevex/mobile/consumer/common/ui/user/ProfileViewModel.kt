package com.syvevex.mobile.consumer.common.ui.user

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.domain.GetCountryAndStateUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class ProfileViewModel() :
    CommonViewStateViewModel<ProfileViewModel.ViewState>(
        ViewState(
        ui = UiState.Loading()
    )
    ) {



    private val getCountryAndStateUseCase: GetCountryAndStateUseCase by inject()

    private val strings: LocalizedString by inject()
    private var _countryAndState: CountryAndState? = null
    val countryAndState: CountryAndState? get() = _countryAndState
    var initialJob: Job? = null

    /**
     * Loads the countries and their states once; later calls reuse what was loaded.
     */
    suspend fun loadCountries() {
        if (_countryAndState != null) return
        when (val result = getCountryAndStateUseCase()) {
            is GetCountryAndStateUseCase.Result.Success -> {
                _countryAndState = result.countryAndState
                _viewState.value = ViewState(UiState.Success(Success(result.countryAndState)))
            }
            else -> _viewState.value = ViewState(UiState.Error(Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
        }
    }

    /**
     * Readies the address form: its country list loads in the background.
     */
    fun getEditAddressScreen() {
        initialJob?.cancel()
        initialJob = launch(dispatchers.default) { loadCountries() }
    }

    /**
     * Resolves a prediction of the address search to its place, with the address components the
     * address is built from.
     */
    fun fetchPlace(places: PlacesClient, prediction: AutocompletePrediction, onPlace: (Place) -> Unit) {
        val request = FetchPlaceRequest.newInstance(prediction.placeId, listOf(Place.Field.ADDRESS_COMPONENTS))
        places.fetchPlace(request).addOnSuccessListener { response -> onPlace(response.place) }
    }

    /**
     * The address of a place; null when the place has no address components. A field that no
     * component supplies stays empty, and when two components share a type the later one wins.
     */
    fun toUserAddress(place: Place): UserAddress? {
        val addressComponentList = place.addressComponents?.asList() ?: return null
        var streetNumber = ""
        var streetName = ""
        var suiteNo = ""
        var city = ""
        var state = ""
        var zip = ""
        var country = ""
        addressComponentList.forEach { component ->
            component.types.forEach {
                when (it) {
                    "street_number" -> streetNumber = component.name
                    "route" -> streetName = component.shortName ?: component.name
                    "country" -> {
                        // The country falls back to "USA" when the country list is not loaded or
                        // no entry matches the long name.
                        val selectedCountry = _countryAndState?.countries?.filter { countryItem ->
                            countryItem.longName == component.name
                        }
                        country = if (selectedCountry.isNullOrEmpty()) "USA" else selectedCountry.first().shortName
                    }
                    "subpremise" -> suiteNo = component.name
                    "sublocality_level_1", "locality" -> city = component.name
                    "administrative_area_level_1" -> state = component.shortName ?: component.name
                    "postal_code" -> zip = component.name
                }
            }
        }
        // For example, number "12" and route "Main St" give "12 Main St".
        val address1 = if (streetNumber.isNotEmpty()) "$streetNumber $streetName" else streetName
        return UserAddress(country, address1, suiteNo, city, state, zip)
    }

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

    /**
     * ui holds a [Success] or an [Error].
     */
    data class ViewState(
        val ui: UiState
    )

    data class Success(
        val countryAndState: CountryAndState
    )

    data class Error(val error: String)
}
