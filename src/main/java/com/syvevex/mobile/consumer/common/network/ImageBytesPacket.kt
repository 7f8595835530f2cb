/*
 * Wraps a byte array as a function that, on each call, builds a fresh Ktor packet of those bytes.
 */
package com.syvevex.mobile.consumer.common.network

import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully

internal class ImageBytesPacket(
    private val bytes: ByteArray
) : () -> Any {
    override fun invoke(): Any {
        return buildPacket {
            writeFully(bytes)
        }
    }
}
