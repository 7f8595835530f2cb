/*
 * Sealed hierarchy of article content kinds, so a when over it can cover text, image card and
 * button exhaustively.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class ArticleContent {

    data class Text(
        val text: String
    ) : ArticleContent()

    data class ImageCard(
        val text: String,
        val image: String,
        val link: String?,
        val captionTitle: String?
    ) : ArticleContent()

    data class Button(
        val text: String,
        val url: String,
        val variant: String?
    ) : ArticleContent()
}
