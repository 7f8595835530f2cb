package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Article
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.ContentRepository
import org.koin.core.component.inject

/**
 * An article from the CMS by its path or full url; Error when it cannot be loaded or holds no
 * article components.
 */
class GetArticleUseCase : UseCase() {
    private val contentRepository: ContentRepository by inject()
    private val parseArticleResponseUseCase: ParseArticleResponseUseCase by inject()

    suspend operator fun invoke(url: String): Result {
        // A failed load returns at once without reaching the parser.
        val response = when (val result = contentRepository.getArticle(url)) {
            is Either.Left -> result.value
            is Either.Right -> return Result.Error
        }
        // A response that parses to null also gives Error, so a caller cannot tell it from a
        // failed load.
        return parseArticleResponseUseCase(response)?.let { Result.Success(article = it) } ?: Result.Error
    }

    sealed class Result {
        data class Success(val article: Article) : Result()
        object Error : Result()
    }
}
