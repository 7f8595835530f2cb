package com.syvevex.mobile.consumer.common.data.models

/**
 * A user's benchmarks, as the user model carries them.
 */
typealias Benchmarks = List<Benchmark>
