/*
 * Implements a Future whose result arrives from outside, presumably tied to an OkHttp Call:
 * complete stores a map and runs the optional callback, while completeExceptionally stores a
 * throwable. Whichever is called first sets completed under the private lock and wakes every
 * waiter, and later calls are ignored. Both get variants wait on that lock until completion, then
 * rethrow a stored failure wrapped in ExecutionException or return the value. Cancellation is
 * handed to the Call.
 */
package com.amplitude.experiment.util

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import okhttp3.Call

internal class AsyncFuture(
    private val call: Call?,
    private val callback: ((LinkedHashMap<*, *>) -> Unit)?,
) : Future<Any> {

    /**
     * Volatile so isDone can read the flag without taking the lock.
     */
    @Volatile
    private var completed = false

    @Volatile
    private var throwable: Throwable? = null

    @Volatile
    private var value: Any? = null

    @Synchronized
    internal fun complete(value: LinkedHashMap<*, *>) {
        // Both completion methods synchronize on this and test the flag, so only the first
        // completion is kept.
        if (!completed) {
            this.value = value
            synchronized(lock) {
                completed = true
                // The callback runs while the lock is held, so a blocked get cannot return until
                // the callback has finished.
                callback?.invoke(value)
                lock.notifyAll()
            }
        }
    }

    @Synchronized
    internal fun completeExceptionally(throwable: Throwable) {
        if (!completed) {
            this.throwable = throwable
            synchronized(lock) {
                completed = true
                lock.notifyAll()
            }
        }
    }

    override fun isCancelled(): Boolean {
        return call?.isCanceled() ?: false
    }

    override fun isDone(): Boolean {
        return completed
    }

    /**
     * Returns true even when there is no Call to cancel.
     */
    override fun cancel(mayInterrupt: Boolean): Boolean {
        call?.cancel()
        return true
    }

    override fun get(): Any {
        val value: Any
        synchronized(lock) {
            // Looping rather than waiting once means a spurious wakeup goes back to waiting.
            while (!completed) {
                lock.wait()
            }
            throwable?.let {
                throw ExecutionException(it)
            }
            value = this.value
                ?: throw ExecutionException(NullPointerException("Future value must not be null"))
        }
        return value
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): Any {
        val value: Any
        var nanos: Long
        val finish: Long

        // For example, a timeout of 2 SECONDS gives 2,000,000,000 nanos, and finish becomes a
        // fixed deadline that far ahead.
        nanos = unit.toNanos(timeout)
        finish = System.nanoTime() + nanos

        synchronized(lock) {
            while (!completed && nanos > 0) {
                @Suppress("BlockingMethodInNonBlockingContext")
                TimeUnit.NANOSECONDS.timedWait(lock, nanos)
                // Remaining time is measured against the deadline, so early wakeups never stretch
                // the total wait.
                nanos = finish - System.nanoTime()
            }

            // A zero or negative timeout skips the loop and throws here unless the future is
            // already complete.
            if (!completed) {
                throw TimeoutException()
            }
            throwable?.let {
                throw ExecutionException(it)
            }
            value = this.value
                ?: throw ExecutionException(NullPointerException("Future value must not be null"))
        }
        return value
    }

    private val lock = Object()
}
