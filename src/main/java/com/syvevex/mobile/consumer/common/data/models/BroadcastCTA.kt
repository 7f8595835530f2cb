package com.syvevex.mobile.consumer.common.data.models

/**
 * A call to action of a schedule item. A lower rank is shown first; at most two are shown.
 */
sealed class BroadcastCTA {
    abstract val label: String
    /**
     * Sort key among an item's CTAs: the lowest ranks are the ones shown.
     */
    abstract val rank: Int

    /**
     * Carries only a video id; the video itself is fetched by id, as getYoutubeVideo does.
     */
    data class Youtube(
        override val label: String,
        override val rank: Int,
        val videoId: String
    ) : BroadcastCTA()

    data class DeepLink(
        override val label: String,
        override val rank: Int,
        val link: String
    ) : BroadcastCTA()

    /**
     * The flag is carried through as the response sent it.
     */
    data class Url(
        override val label: String,
        override val rank: Int,
        val url: String,
        val isFan25InternalLink: Boolean
    ) : BroadcastCTA()
}
