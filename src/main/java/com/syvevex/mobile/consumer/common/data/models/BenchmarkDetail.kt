/*
 * One benchmark detail row; only value is never null.
 */
package com.syvevex.mobile.consumer.common.data.models

data class BenchmarkDetail (val description: String?, val label: String?, val value: String)
