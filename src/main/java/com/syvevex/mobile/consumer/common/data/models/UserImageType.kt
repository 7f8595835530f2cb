package com.syvevex.mobile.consumer.common.data.models

/**
 * Which of the user's two pictures an upload replaces; slug is its segment in the upload path.
 */
enum class UserImageType(val slug: String) {
    /**
     * The slug, not the entry name, goes into the upload path.
     */
    PROFILE("profile"),
    COVER("cover")
}
