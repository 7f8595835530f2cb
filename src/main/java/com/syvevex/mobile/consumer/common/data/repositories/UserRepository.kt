package com.syvevex.mobile.consumer.common.data.repositories

import app.cash.sqldelight.Query
import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AttributeStatusPair
import com.syvevex.mobile.consumer.common.data.models.Benchmark
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserBenchmark
import com.syvevex.mobile.consumer.common.data.models.UserCertificate
import com.syvevex.mobile.consumer.common.data.models.UserModel
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.KoinComponent

/**
 * The signed-in user's data: profile, benchmarks, followed athletes (kept in the local table too),
 * notification settings, certificates and schedule reminders. Left holds the result, Right the
 * error.
 */
interface UserRepository : KoinComponent {

    /**
     * The API the calls go through, for callers that send a request of their own.
     */
    val api: CrossFitApi

    /**
     * Told of the whole reminder list each time it changes, and once when added.
     */
    interface ReminderListener {
        /**
         * The list is the full current set, not a change, so a listener can simply replace what it
         * shows.
         */
        fun onRemindersChanged(list: ArrayList<Reminder?>)
    }

    /**
     * The athletes a user follows, as the local table holds them.
     */
    data class Following(val data: List<UserModel>)

    suspend fun getUser(id: String): Either<User, ApiError>
    suspend fun getUserBenchmark(userId: String): Either<List<UserBenchmark>, ApiError>
    suspend fun updateBenchmarks(userId: String, benchmarks: List<Benchmark>): Either<List<Benchmark>, ApiError>
    suspend fun getUserCertStatus(): Either<List<UserCertificate>, ApiError>
    suspend fun getNotificationSetting(userId: String): Either<JsonObject, ApiError>
    suspend fun updateNotificationSetting(userId: String, attributeStatusPair: AttributeStatusPair): Either<JsonObject, ApiError>

    suspend fun getFollowing(userId: String): Either<List<UserModel>, ApiError>
    /**
     * This is the call that brings the local table in line with the server. The flow stays open
     * and emits again on each local follow or unfollow.
     */
    fun getFollowingAsFlow(userId: String): Flow<Either<Following, ApiError>>
    fun findFollowedAthletesByUserId(userId: String): List<String>
    /**
     * Changes only the local table and sends nothing to the server. follow and unfollow do the
     * reverse, so a caller pairs them.
     */
    fun addLocalFollower(userId: String, athleteId: String)
    fun removeLocalFollower(userId: String, athleteId: String)
    /**
     * Returns the query itself so callers can watch it with asFlow, which re-runs it on each table
     * change.
     */
    fun doesUserFollowAthlete(userId: String, athleteId: String): Query<Boolean>
    suspend fun follow(userId: String, athleteId: String): Either<UserAthleteFollowings, ApiError>
    suspend fun unfollow(userId: String, athleteId: String): Either<Unit, ApiError>

    fun getReminders(): List<Reminder>
    fun addReminder(reminder: Reminder)
    fun removeReminder(id: String)
    /**
     * Holds one listener per key. The listener is called at once with the current list.
     */
    fun addReminderListener(key: String, listener: ReminderListener)
    fun removeReminderListener(key: String)
}
