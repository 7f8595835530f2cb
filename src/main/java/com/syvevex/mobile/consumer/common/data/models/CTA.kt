/*
 * Models call-to-action entries as a sealed hierarchy of three kinds, each with display text and a
 * position: a URL with an internal-browser flag, a video id with live text, and a link string.
 * Each kind writes its own equals, hashCode and toString, and equality compares every stored
 * field, including position. The hash and string forms of Url and Youtube also fold in fixed
 * values for fields these classes do not store.
 */
package com.syvevex.mobile.consumer.common.data.models

sealed class CTA {
    abstract val text: String
    abstract val position: Int

    class Url(override val position: Int, override val text: String, val url: String, val useInternalBrowser: Boolean) : CTA() {
        override fun equals(other: Any?): Boolean {
            return if (other is Url) {
                other.text == this.text && other.url == this.url && other.useInternalBrowser == this.useInternalBrowser && other.position == this.position
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + useInternalBrowser.hashCode()
            // Mixes in the hash of a constant false, matching the useAuth=false that toString
            // prints, so the result differs from a hash over the four stored fields alone.
            result = 31 * result + false.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "Url(text=$text, url=$url, useInternalBrowser=$useInternalBrowser, useAuth=false, position=$position)"
        }
    }

    class Youtube(
        override val text: String,
        override val position: Int,
        val id: String,
        val liveText: String
    ) : CTA() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other is Youtube) {
                other.text == this.text && other.id == this.id && other.liveText == this.liveText && other.position == this.position
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + id.hashCode()
            // shareUrl and durationInSeconds are always null
            result = 31 * 31 * result
            result = 31 * result + liveText.hashCode()
            // concurrentViewers is always null and startAt is always 0
            result = 31 * 31 * result
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            // Prints the constant slots that hashCode accounts for next to the stored fields.
            return "Youtube(text=$text, id=$id, shareUrl=null, durationInSeconds=null, liveText=$liveText, concurrentViewers=null, startAt=0, position=$position)"
        }
    }

    class DeepLink(
        override val text: String,
        override val position: Int,
        val link: String,
    ): CTA() {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other is DeepLink) {
                other.text == this.text && other.link == this.link && other.position == this.position
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + link.hashCode()
            result = 31 * result + position.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeepLink(text=$text, link=$link, position=$position)"
        }
    }
}
