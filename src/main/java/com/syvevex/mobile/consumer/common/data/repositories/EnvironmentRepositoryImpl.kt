package com.syvevex.mobile.consumer.common.data.repositories

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EnvironmentRepositoryImpl : EnvironmentRepository {
    /**
     * The companion is the KoinComponent, so the lookup needs no instance of the class.
     */
    companion object : KoinComponent {
        /**
         * The shared environment repository from Koin, looked up on each access, so callers outside
         * Koin see the same active environment as everything else.
         */
        val instance: CommonEnvironmentRepository
            get() = get()
    }
}
