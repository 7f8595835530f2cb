/*
 * Looks up the rank type stored under the fixed key KEY_HOME_RANK_TYPE in the regular key-value
 * repository, reached through the singleton provider.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class GetHomeRankTypeUseCase: UseCase() {

    val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    /**
     * Each call does a new suspending lookup, because this class keeps no cached value.
     */
    suspend operator fun invoke() =
        singletonProvider.getRegularKeyValueRepository().getRankType("KEY_HOME_RANK_TYPE")

}
