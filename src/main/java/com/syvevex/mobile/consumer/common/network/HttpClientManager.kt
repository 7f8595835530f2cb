/*
 * Builds the shared Ktor client setup: one lenient JSON instance, 30-second timeouts, full request
 * logging, JSON content negotiation and a call validator. Client builders call applySharedConfig
 * inside their config block and pass an ErrorLogger and the 401 flag that the validator reads.
 * Exceptions thrown during a call are sent to the ErrorLogger. Error-status responses become
 * ApiError, and their bodies are parsed with the same companion json used for content negotiation.
 */
package com.syvevex.mobile.consumer.common.network

import com.syvevex.mobile.consumer.common.ErrorLogger
import com.syvevex.mobile.consumer.common.data.models.ApiError
import io.ktor.client.HttpClientConfig
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.fullPath
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import org.koin.core.component.KoinComponent
import java.net.SocketTimeoutException

abstract class HttpClientManager : KoinComponent {

    companion object {

        /**
         * Unknown keys are skipped, so a response carrying fields the models lack still decodes;
         * the validator below reuses this instance to parse error bodies.
         */
        val json: Json = Json {
            ignoreUnknownKeys = true
        }

        /**
         * This is an extension on any engine's client config, so one call gives each client built
         * with it the same timeouts, logging, JSON handling and validation.
         */
        fun HttpClientConfig<*>.applySharedConfig(
            errorLogger: ErrorLogger,
            ignoreUnauthorizedCodes: Boolean,
        ) {
            // All three limits are 30,000 ms, and the timeout messages in installResponseValidator
            // hard-code the same figure, so the two must be changed together.
            install(HttpTimeout) {
                // Request timeout
                requestTimeoutMillis = 30_000
                // Socket timeout
                socketTimeoutMillis = 30_000
                // Connection timeout
                connectTimeoutMillis = 30_000
            }
            // Logs headers and bodies of every request and response through the simple console
            // logger, with the Authorization header masked.
            install(Logging) {
                logger = Logger.SIMPLE
                level = LogLevel.ALL
                sanitizeHeader { header -> header == HttpHeaders.Authorization }
            }
            install(ContentNegotiation) {
                json(json = json)
            }
            installResponseValidator(errorLogger, ignoreUnauthorizedCodes)
        }

        /**
         * Records request exceptions and throws [ApiError] for responses with a status code of 400 or above.
         * A 401 response is only treated as an error when [ignoreUnauthorizedCodes] is true.
         *
         * When the error body is a JSON object with a "description" field, that text becomes the error message,
         * otherwise the raw body is used.
         */
        private fun HttpClientConfig<*>.installResponseValidator(
            errorLogger: ErrorLogger,
            ignoreUnauthorizedCodes: Boolean,
        ) {
            install(HttpCallValidator) {
                // Ktor calls this for exceptions raised while performing a request, such as the
                // timeouts matched below; it only records them, and the exception still reaches
                // the caller.
                handleResponseExceptionWithRequest { exception, request ->
                    // Failures of the logging endpoint itself are not recorded.
                    if (!request.url.toString().contains("/api/logging")) {
                        when (exception) {
                            is HttpRequestTimeoutException -> errorLogger.recordError(
                                "request timed out after 30000ms for ${request.url}", exception
                            )

                            is SocketTimeoutException -> errorLogger.recordError(
                                "socket timed out after 30000ms ${request.url}",
                                exception
                            )

                            is ConnectTimeoutException -> errorLogger.recordError(
                                "connection timed out after 30000ms ${request.url}",
                                exception
                            )

                            else -> errorLogger.recordError("request exception for ${request.url}", exception)
                        }
                    }
                }
                validateResponse { response ->
                    val statusCode = response.status.value
                    // A 401 only counts as an error when ignoreUnauthorizedCodes is set.
                    val treatThisCodeAsAnError =
                        if (statusCode == HttpStatusCode.Unauthorized.value) ignoreUnauthorizedCodes
                        else true
                    // For example, a 404 continues to the error path and a 302 returns here; a 401
                    // also returns here when ignoreUnauthorizedCodes is false.
                    if (statusCode < 400 || !treatThisCodeAsAnError) return@validateResponse

                    val responseAsText = response.bodyAsText()
                    // A body that is not valid JSON, including an empty one, becomes null here
                    // instead of failing, and the code then falls to the raw-text ApiError.
                    val json: JsonElement? = try {
                        HttpClientManager.json.decodeFromString<JsonElement>(responseAsText)
                    } catch (e: Exception) {
                        null
                    }
                    if (json is JsonObject) {
                        // A description that is missing, an object or array, or JSON null falls
                        // back to the raw body; for example, a 404 with {"description":"Not
                        // found"} yields the message Not found.
                        val debugDescription = if (json.containsKey("description")) {
                            (json["description"] as? JsonPrimitive)?.contentOrNull ?: responseAsText
                        }
                        else responseAsText
                        // The parsed object and the request path travel with the error so callers
                        // can inspect the full body; non-object JSON, such as an array, takes the
                        // raw-text branch instead.
                        throw ApiError(statusCode, debugDescription, json, response.request.url.fullPath)
                    } else throw ApiError(statusCode, responseAsText, path = response.request.url.fullPath)
                }
            }
        }
    }
}
