/*
 * Decodes the app version status for each platform from the JSON keys "Android" and "iOS" and maps
 * it into an AppVersionStatus model. The caller supplies a fallback button label that is used
 * wherever a platform sends no cta.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AppVersionStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppVersionStatusResponse(
    @SerialName("Android")
    val android: AppStatusItemResponse,
    @SerialName("iOS")
    val ios: AppStatusItemResponse
) {

    /**
     * buttonText fills ctaText for each platform whose cta is null. For example, a missing Android
     * cta with buttonText "Update" gives ctaText "Update".
     */
    fun toModel(buttonText: String): AppVersionStatus {
        return AppVersionStatus(
            // The Android title is fixed rather than taken from the response
            android = AppVersionStatus.AppStatusItem(
                "GET THE LATEST\r\nVERSION OF THE APP",
                message = android.message,
                link = android.link,
                minVersion = android.minVersion,
                ctaText = android.cta ?: buttonText,
                background = android.background
            ),
            ios = AppVersionStatus.AppStatusItem(
                title = ios.title,
                message = ios.message,
                link = ios.link,
                minVersion = ios.minVersion,
                ctaText = ios.cta ?: buttonText,
                background = ios.background
            )
        )
    }

    /**
     * The store URL is read from the JSON key storeLink. cta and background may be absent and then
     * decode as null.
     */
    @Serializable
    data class AppStatusItemResponse(
        val title: String,
        val message: String,
        @SerialName("storeLink")
        val link: String,
        val minVersion: String,
        val cta: String? = null,
        val background: String? = null,
    )
}
