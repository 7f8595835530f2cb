package com.syvevex.mobile.consumer.common.network.responses

/**
 * URL of the flag image for a lowercase country code, e.g. "us" gives ".../country-flags/us.svg".
 */
fun countryFlagUrl(code: String): String =
    "https://assets.syvevex.com/build/img/sites/games/country-flags/$code.svg"
