/*
 * Models an article as two optional header records plus a list of content blocks; both headers tag
 * their media with the nested VIDEO or IMAGE enum.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Article(
    val articleHeader: ArticleHeader?,
    val contentHeader: ContentHeader?,
    val contentBlocks: List<*>,
) {
    data class ArticleHeader(
        val date: String?,
        val byLine: String?,
        val headline: String?,
        val author: String?,
        val description: String?,
        val estimatedReadTime: String?,
        val image: String?,
        val mediaType: ContentHeaderType?,
        val youtubeVideoId: String?
    )

    data class ContentHeader(
        val type: ContentHeaderType?,
        val links: ArrayList<*>,
        val image: String?,
        val body: String?,
        val videoId: String?,
    )

    enum class ContentHeaderType {
        VIDEO,
        IMAGE
    }
}
