package com.syvevex.mobile.consumer.common.domain

import io.ktor.http.Url

/**
 * Where an athlete's profile picture is found. Leaderboards name it by its storage key, which may
 * already be a full URL.
 */
class GetProfilePicUseCase {
    sealed class Param {
        /**
         * A bare key is a file in the profile picture bucket; a missing key gives the default
         * picture there.
         */
        class PicKey(val key: String?) : Param() {
            val url: Url
                get() {
                    // A null key and an empty key both give the default picture. A key starting
                    // with "http" is used as it is.
                    val picKey = key.orEmpty().ifEmpty { "pukie.png" }
                    return Url(if (picKey.startsWith("http")) picKey else "https://profilepicsbucket.syvevex.com/$picKey")
                }
        }
    }
}
