package com.syvevex.mobile.consumer.common.data.models

/**
 * The one error type the API classes return: the HTTP status code (0 when no response came), the
 * message, and what came with it (the error body as JSON, or the exception it wraps).
 */
class ApiError(
    val code: Int = 0,
    override val message: String = "",
    val payload: Any? = null,
    val path: String? = null,
    val url: String? = null,
) : Exception(message, payload as? Throwable)
