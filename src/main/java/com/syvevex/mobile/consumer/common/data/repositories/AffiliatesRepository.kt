package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.Affiliate
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.AffiliatesApi
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import org.koin.core.component.inject

class AffiliatesRepository : UseCase() {
    private val affiliatesApi: AffiliatesApi by inject()
    private val strings: LocalizedString by inject()

    suspend fun getAvailableFeedGroup(group: String): List<Affiliate>? {
        // Left carries the affiliate list and Right the failure, the reverse of the usual Either
        // convention. Any failure is collapsed to null, so callers can't tell an error apart from
        // no data.
        return when (val it = affiliatesApi.getAvailableFeedGroup(group)) {
            is Either.Left -> {
                it.value
            }

            is Either.Right -> {
                null
            }
        }
    }
}
