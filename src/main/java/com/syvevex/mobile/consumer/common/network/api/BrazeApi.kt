/*
 * Resolves a link to its redirect target by reading the response's location header, returning the
 * target on the Left of Either or an ApiError on the Right.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either

import io.ktor.client.HttpClient
import io.ktor.client.request.get

import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named

class BrazeApi : Api() {

    // Uses the client that does not follow redirects, so the "location" header holds the original link.
    suspend fun getOriginalLink(url: String): Either<String, ApiError> =
        try {
            val httpClient = GlobalContext.get().get<HttpClient>(named("KEY_NO_REDIRECT_CLIENT"))
            val response = httpClient.get(url)
            // A response without a location header throws here, so the catch below handles it like
            // a network failure and returns it on the Right.
            val originalLink = response.headers["location"] ?: throw ApiError(message = "No original link found", url = url)
            Either.Left(originalLink)
        } catch (e: Exception) {
            cloudTools.errorLogger.recordError(null, e)
            e.printStackTrace()
            // Every caught exception is logged first, then mapped by the inherited
            // handleException.
            Either.Right(handleException(e))
        }

}
