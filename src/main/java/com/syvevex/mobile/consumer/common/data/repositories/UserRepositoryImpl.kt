package com.syvevex.mobile.consumer.common.data.repositories

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.russhwolf.settings.Settings
import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Either.Left
import com.syvevex.mobile.consumer.common.data.models.Either.Right
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserBenchmark
import com.syvevex.mobile.consumer.common.data.models.UserCertificate
import com.syvevex.mobile.consumer.common.data.models.UserModel
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.db.AppDatabase
import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.inject

/**
 * Requests go through the CrossFit API; followed athletes are mirrored in the local table and
 * reminders are kept in the unencrypted settings.
 */
class UserRepositoryImpl : UseCase(), UserRepository {

    override val api by inject<CrossFitApi>()
    private val settingsDelegate by inject<SettingsDelegate>()
    private val db by inject<AppDatabase>()

    /**
     * The unencrypted app settings, which also hold the user's app preferences.
     */
    val settings: Settings
        get() = settingsDelegate.unencrypted

    /**
     * Schedule filters the schedule screen has already scrolled to their next item in this
     * session.
     */
    val gamesAutoScrollCache = HashMap<String, Boolean>()

    /**
     * A getter, so the queries are looked up on the database at each use.
     */
    private val followingsDao get() = db.userAthleteFollowingsQueries

    /**
     * Insertion ordered, so listeners are told of changes in the order they were added.
     */
    private val reminderListeners = LinkedHashMap<String, UserRepository.ReminderListener>()

    override suspend fun getUser(id: String): Either<User, ApiError> = api.getUser(id)

    override suspend fun getUserBenchmark(userId: String): Either<List<UserBenchmark>, ApiError> =
        api.getUserBenchmark(userId)

    override suspend fun updateBenchmarks(userId: String, benchmarks: List<Benchmark>): Either<List<Benchmark>, ApiError> =
        api.updateBenchmarks(userId, benchmarks)

    override suspend fun getUserCertStatus(): Either<List<UserCertificate>, ApiError> = api.getUserCertStatus()

    override suspend fun getNotificationSetting(userId: String): Either<JsonObject, ApiError> =
        api.getNotificationSetting(userId)

    override suspend fun updateNotificationSetting(
        userId: String,
        attributeStatusPair: AttributeStatusPair
    ): Either<JsonObject, ApiError> = api.updateNotificationSetting(userId, attributeStatusPair)

    override suspend fun getFollowing(userId: String): Either<List<UserModel>, ApiError> = api.getFollowing(userId)

    /**
     * The server's list is the source of truth: the local table is first brought in line with it,
     * then every change of the table (a follow or unfollow made here) is emitted. When the server
     * can't be reached, its error is emitted first and the local rows follow.
     */
    override fun getFollowingAsFlow(userId: String): Flow<Either<UserRepository.Following, ApiError>> = flow {
        when (val remote = api.getFollowing(userId)) {
            is Left -> followingsDao.transaction {
                val remoteIds = remote.value.map { it.athlete_id }.toSet()
                // Read before the upserts, so only the rows the server no longer lists are
                // deleted.
                findFollowedAthletesByUserId(userId)
                    .filter { it !in remoteIds }
                    .forEach { followingsDao.delete(userId, it) }
                remote.value.forEach { followingsDao.upsert(it) }
            }
            is Right -> emit(Right(remote.value))
        }
        // Never completes on its own. The query re-runs on dispatchers.io after each change to the
        // table until the collector cancels.
        emitAll(
            followingsDao.findFollowedAthletesByUserId(userId)
                .asFlow()
                .mapToList(dispatchers.io)
                .map { Left(UserRepository.Following(it)) }
        )
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    override fun findFollowedAthletesByUserId(userId: String): List<String> =
        followingsDao.findFollowedAthletesByUserId(userId).executeAsList().map { it.athlete_id }

    override fun addLocalFollower(userId: String, athleteId: String) {
        followingsDao.upsert(UserAthleteFollowings(userId, athleteId))
    }

    override fun removeLocalFollower(userId: String, athleteId: String) {
        followingsDao.delete(userId, athleteId)
    }

    override fun doesUserFollowAthlete(userId: String, athleteId: String): Query<Boolean> =
        followingsDao.doesUserFollowAthlete(userId, athleteId)

    override suspend fun follow(userId: String, athleteId: String): Either<UserAthleteFollowings, ApiError> =
        api.follow(userId, athleteId)

    override suspend fun unfollow(userId: String, athleteId: String): Either<Unit, ApiError> =
        api.unfollow(userId, athleteId)

    /**
     * An unreadable stored list counts as no reminders.
     */
    override fun getReminders(): List<Reminder> =
        settings.getStringOrNull(KEY_REMINDERS)?.let {
            // Any decoding failure yields null, so the fallback below gives an empty list. The
            // next save overwrites the unreadable value.
            try {
                KeyValueRepository.json.decodeFromString(ListSerializer(Reminder.serializer()), it)
            } catch (e: Exception) {
                null
            }
        } ?: emptyList()

    /**
     * A reminder with the same id replaces the stored one.
     */
    override fun addReminder(reminder: Reminder) {
        // The replaced reminder moves to the end. For example, [a, b, c] with a new b gives [a, c,
        // b].
        saveReminders(getReminders().filter { it.id != reminder.id } + reminder)
    }

    override fun removeReminder(id: String) {
        saveReminders(getReminders().filter { it.id != id })
    }

    /**
     * A listener added under a key already in use replaces the earlier one.
     */
    override fun addReminderListener(key: String, listener: UserRepository.ReminderListener) {
        reminderListeners[key] = listener
        // Each listener gets its own ArrayList copy, so changing it leaves the stored list alone.
        listener.onRemindersChanged(ArrayList<Reminder?>(getReminders()))
    }

    override fun removeReminderListener(key: String) {
        reminderListeners.remove(key)
    }

    private fun saveReminders(reminders: List<Reminder>) {
        // Written before listeners are told, so a listener that calls getReminders sees the new
        // list.
        settings.putString(
            KEY_REMINDERS,
            KeyValueRepository.json.encodeToString(ListSerializer(Reminder.serializer()), reminders)
        )
        // Iterates over a copy, so a listener may add or remove listeners during its callback.
        reminderListeners.values.toList().forEach { it.onRemindersChanged(ArrayList<Reminder?>(reminders)) }
    }

    companion object {
        private const val KEY_REMINDERS = "KEY_REMINDERS"
    }
}
