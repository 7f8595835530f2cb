package com.syvevex.mobile.consumer.common.di

import com.syvevex.mobile.consumer.common.data.repositories.EncryptedKeyValueRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.KeyValueRepository

/**
 * Hands out the app's one encrypted and one regular key-value repository.
 */
interface SingletonProvider {
    /**
     * The encrypted repository is handed out as its concrete class, the regular one only through
     * its interface.
     */
    suspend fun getEncryptedKeyValueRepository(): EncryptedKeyValueRepositoryImpl

    suspend fun getRegularKeyValueRepository(): KeyValueRepository
}
