package com.syvevex.mobile.consumer.common.data.repositories

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * One instance of each repository. The implementations are also found by their own type, for the
 * callers that reach their caches and settings.
 */
val repositoryModule: Module = module {
    // This one and the last two are bound only to their own class, so they can be injected by that
    // type alone.
    single { AuthRepositoryImpl() }
    single { UserRepositoryImpl() } bind UserRepository::class
    single { ContentRepositoryImpl.instance } bind ContentRepository::class
    single { GamesRepositoryImpl() } bind GamesRepository::class
    single { AffiliatesRepository() }
    single { MainSiteRepository() }
}
