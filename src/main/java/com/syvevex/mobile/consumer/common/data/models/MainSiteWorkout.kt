/*
 * Holds a workout in HTML and raw text forms, with optional media.
 */
package com.syvevex.mobile.consumer.common.data.models

data class MainSiteWorkout(
  val cleanID: String,
  val wodHtml: String,
  val wodRaw: String,
  val media: Media?
) {
  data class Media(
      val thumbnail: String?
  )
}
