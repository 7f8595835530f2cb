/*
 * Converts decoded country and state lists into a CountryAndState model: countries map one to one,
 * and state groups become a map from each group's country string to its converted states.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.CountryAndState.Country
import com.syvevex.mobile.consumer.common.data.models.CountryAndState.State
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryAndStateResponse(
    @SerialName("country") val countries: List<CountryResponse> = emptyList(),
    @SerialName("state") val states: List<StatesResponse> = emptyList()
) : DTO {

    override fun toModel(): CountryAndState {
        // If two groups share a country string, the later group's states replace the earlier ones;
        // for example, groups US:[A] then US:[B] leave US mapped to [B].
        val states = states.associateByTo(
            HashMap<String, List<State>>(),
            { it.country },
            { it.states.map { state -> state.toModel() } }
        )
        return CountryAndState(countries.map { it.toModel() }, states)
    }

    @Serializable
    data class CountryResponse(
        val value: String,
        val label: String
    ) : DTO {

        override fun toModel() = Country(value, label)
    }

    @Serializable
    data class StateResponse(
        val value: String,
        val label: String
    ) : DTO {

        override fun toModel() = State(value, label)
    }

    @Serializable
    data class StatesResponse(
        val country: String,
        val states: List<StateResponse> = emptyList()
    )
}
