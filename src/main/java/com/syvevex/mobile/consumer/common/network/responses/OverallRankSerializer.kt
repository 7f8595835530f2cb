package com.syvevex.mobile.consumer.common.network.responses

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Custom serializer for an overall rank value that may arrive either as an integer or as a
 * string. Integer values are converted to their string form; otherwise the string value is
 * used, falling back to "--" when neither can be decoded.
 */
class OverallRankSerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OverallRankSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Any {
        if (decoder is JsonDecoder) {
            // Read the token once, then interpret it as an integer or a string.
            val primitive = decoder.decodeJsonElement() as? JsonPrimitive
            return primitive?.intOrNull?.toString()
                ?: primitive?.takeIf { it.isString }?.contentOrNull
                ?: "--"
        }

        val intDecodedValue = try {
            decoder.decodeInt()
        } catch (_: Exception) {
            null
        }

        // An integer rank such as 12 becomes "12", so deserialize always returns a String.
        return intDecodedValue?.toString() ?: try {
            // If the integer attempt already consumed or rejected the token, this read can fail
            // too and then yields "--".
            decoder.decodeString()
        } catch (_: Exception) {
            "--"
        }
    }

    override fun serialize(encoder: Encoder, value: Any) {
        // Only String values can be encoded; any other type throws ClassCastException.
        encoder.encodeString(value as String)
    }
}
