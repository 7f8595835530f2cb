/*
 * Resets cached public data by reaching past the repository interfaces into their implementation
 * classes. The games and content repositories are downcast to reach their databases, settings
 * stores and caches. Saved competition rows are deleted, the stored leaderboard filters are reset,
 * and three saved snapshot keys are removed. The listed in-memory caches of all three repositories
 * are then invalidated, with the main site caches reached through its interface.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository

import kotlinx.serialization.json.JsonObject
import org.koin.core.component.inject

/**
 * Clears the cached public data of the games, content and main site repositories:
 * the in-memory caches and the saved competition data.
 */
class ClearPublicCachedDataUseCase : UseCase() {
    /**
     * Each repository is injected lazily, so it is only resolved from Koin on first use inside
     * invoke.
     */
    private val gamesRepository by inject<GamesRepository>()
    private val cmsRepository by inject<ContentRepository>()
    private val mainSiteRepository by inject<MainSiteRepository>()

    suspend operator fun invoke() {
        // The cast throws a ClassCastException if Koin binds any other GamesRepository, since the
        // cleanup needs members that the interface does not expose.
        val gamesRepositoryImpl = gamesRepository as GamesRepositoryImpl
        // This settings store holds both the leaderboard filters and the saved snapshot keys
        // handled below.
        val unencrypted = gamesRepositoryImpl.settingsDelegate.unencrypted
        // Deletes the saved competitions in one transaction before the in-memory caches are dropped.
        gamesRepositoryImpl.db.transaction { gamesRepositoryImpl.db.competitionQueries.deleteAll() }
        // The filters key is overwritten, not removed: it keeps a value, the empty JSON object
        // encoded with the repository's own Json instance.
        unencrypted.putString(
            "KEY_LEADERBOARD_FILTERS",
            gamesRepositoryImpl.json.encodeToString(
                JsonObject.serializer(),
                JsonObject(mapOf())
            )
        )
        // Only cached entries are dropped here; nothing is loaded again by this method.
        gamesRepositoryImpl.allCompetitionsInMemoryCache.invalidateAll()
        gamesRepositoryImpl.recentCompetitionsInMemoryCache.invalidateAll()
        gamesRepositoryImpl.activeCompetitionInMemoryCache.invalidateAll()
        gamesRepositoryImpl.competitionWorkoutsInMemoryCache.invalidateAll()
        gamesRepositoryImpl.competitionAthletesCache.invalidateAll()
        gamesRepositoryImpl.athleteHistoryCache.invalidateAll()
        gamesRepositoryImpl.leaderboardCache.invalidateAll()
        gamesRepositoryImpl.affiliateLeaderboardFiltersCache.invalidateAll()
        gamesRepositoryImpl.customLeaderboardsCache.invalidateAll()
        gamesRepositoryImpl.competitionControlsCache.invalidateAll()
        gamesRepositoryImpl.userActiveCompetitionScoresInMemoryCache.invalidateAll()
        gamesRepositoryImpl.athleteCompetitionsInMemoryCache.invalidateAll()
        gamesRepositoryImpl.userCompetitionScoresByYearInMemoryCache.invalidateAll()

        // These saved snapshots are deleted outright, unlike the filters key, which keeps an empty
        // object.
        unencrypted.remove("KEY_LAST_SAVED_COMPETITION_CONTROLS")
        unencrypted.remove("KEY_LAST_SAVED_ALL_COMPETITIONS")
        unencrypted.remove("KEY_LAST_SAVED_COMPETITION_WORKOUTS")

        // The same cast rule applies: a content repository bound to another implementation makes
        // this line throw.
        val cmsRepositoryImpl = cmsRepository as ContentRepositoryImpl

        // apply only supplies the receiver for the cache calls; its return value is not used.
        cmsRepositoryImpl.apply {
            homeCardsCache.invalidateAll()
            articleCache.invalidateAll()
            featuredAthletesCache.invalidateAll()
            homePartnerCache.invalidateAll()
            stageLandingCache.invalidateAll()
            leaderboardSponsorsCache.invalidateAll()
            stageScheduleCache.invalidateAll()
            stageWatchCache.invalidateAll()
            stageVideoCache.invalidateAll()
            youtubeVideoCache.invalidateAll()
            appOptionsCache.invalidateAll()
        }

        // The main site caches are reachable through the interface, so no cast is needed, and only
        // these in-memory caches are cleared for that repository.
        mainSiteRepository.wodInMemoryCache.invalidateAll()
        mainSiteRepository.commentCountInMemoryCache.invalidateAll()
        mainSiteRepository.commentsInMemoryCache.invalidateAll()
    }

    /**
     * run ignores its Unit argument and delegates to invoke, giving callers a named alternative to
     * the operator call.
     */
    suspend fun run(params: Unit) = invoke()
}
