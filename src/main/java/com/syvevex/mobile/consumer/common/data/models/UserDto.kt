package com.syvevex.mobile.consumer.common.data.models

/**
 * An athlete found by the top bar search.
 */
typealias UserDto = AthleteSearchResult
