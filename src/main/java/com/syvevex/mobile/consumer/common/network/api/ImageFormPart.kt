package com.syvevex.mobile.consumer.common.network.api

import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.content.PartData

/**
 * The one multipart part of an image upload: the bytes under "image", with only the file name in
 * its Content-Disposition.
 */
internal fun imageFormPart(bytes: ByteArray, fileName: String): List<PartData> = formData {
    // A single append, so the returned list always holds exactly one part, keyed "image".
    append(
        key = "image",
        value = bytes,
        headers = Headers.build {
            append(HttpHeaders.ContentDisposition, "filename=$fileName")
        }
    )
}
