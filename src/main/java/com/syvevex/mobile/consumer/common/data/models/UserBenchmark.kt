package com.syvevex.mobile.consumer.common.data.models

/**
 * A benchmark of the signed-in user, as the users API returns it with its percentiles.
 */
typealias UserBenchmark = Benchmark
