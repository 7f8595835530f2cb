/*
 * Backoff takes one of two roles, set by its constructor. The first constructor stores a
 * BackoffConfig, a scheduler and a lock, and backoff then runs a task after a delay. Each failed
 * attempt is rescheduled with a longer delay until a fixed attempt limit, and cancel stops further
 * runs. The second constructor wraps an ExoPlayerImplInternal with a zzgp built from a SystemClock
 * and sets started. The MediaClock methods read position and playback parameters from config or
 * future. backoff and cancel lock on the object that only the first constructor creates.
 */
package com.amplitude.experiment.util

import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.util.MediaClock
import com.google.android.exoplayer2.util.SystemClock
import com.google.android.gms.measurement.internal.zzgp
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class Backoff : MediaClock {

    private val executorService: Any
    private val config: Any
    private var lock: Any? = null
    private var future: Any? = null
    private var cancelled = false
    private var started = false

    constructor(config: BackoffConfig, executorService: ScheduledExecutorService) {
        this.config = config
        this.executorService = executorService
        this.lock = Any()
    }

    constructor(executorService: ExoPlayerImplInternal, clock: SystemClock) {
        this.executorService = executorService
        this.config = zzgp(clock)
        this.started = true
    }

    override fun getPlaybackParameters(): PlaybackParameters {
        val future = this.future as MediaClock?
        return if (future != null) future.playbackParameters else (config as zzgp).zze as PlaybackParameters
    }

    override fun getPositionUs(): Long {
        // started is set only by the second constructor.
        return if (started) {
            (config as zzgp).positionUs
        } else {
            (future as MediaClock).positionUs
        }
    }

    override fun setPlaybackParameters(parameters: PlaybackParameters) {
        var playbackParameters = parameters
        val future = this.future as MediaClock?
        if (future != null) {
            future.setPlaybackParameters(playbackParameters)
            // Reads the parameters back after setting them, so config gets what future actually
            // applied rather than what was requested.
            playbackParameters = (this.future as MediaClock).playbackParameters
        }
        (config as zzgp).setPlaybackParameters(playbackParameters)
    }

    fun backoff(attempt: Int, delayMillis: Long, runnable: () -> Unit) {
        // For example, a delay of 1000 gives 1500 for the next attempt, while 8000 would give
        // 12000 and is capped at 10000.
        val retryDelayMillis = (delayMillis * 1.5f).coerceAtMost(10000f).toLong()
        synchronized(lock!!) {
            // Each retry replaces future, so cancel always targets the most recently scheduled
            // run.
            future = (executorService as ScheduledExecutorService).schedule(
                Runnable {
                    // Checked when the task fires, so a run that is already queued does nothing
                    // after cancel.
                    if (!cancelled) {
                        try {
                            runnable()
                        } catch (e: java.lang.Exception) {
                            config as BackoffConfig
                            // Starting from attempt 0, the task runs at most eight times, because
                            // attempt 7 does not reschedule.
                            if (attempt + 1 < 8L) {
                                backoff(attempt + 1, retryDelayMillis, runnable)
                            }
                        }
                    }
                },
                delayMillis,
                TimeUnit.MILLISECONDS
            )
        }
    }

    fun cancel() {
        synchronized(lock!!) {
            if (!cancelled) {
                // The flag makes repeated cancel calls no-ops, and cancel(true) lets a running
                // attempt be interrupted.
                cancelled = true
                (future as ScheduledFuture<*>?)?.cancel(true)
            }
        }
    }
}
