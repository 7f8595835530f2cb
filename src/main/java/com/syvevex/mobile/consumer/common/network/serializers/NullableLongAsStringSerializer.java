/*
 * Reads a nullable Long from either a number or a string holding one, and writes it back as a
 * plain long number or null.
 */
package com.syvevex.mobile.consumer.common.network.serializers;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

public final class NullableLongAsStringSerializer implements KSerializer {
    public static final NullableLongAsStringSerializer INSTANCE = new NullableLongAsStringSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("NullableLongAsStringSerializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    // Accepts a number or a numeric string; anything else yields null.
    @Override
    public final Object deserialize(Decoder decoder) {
        // The number read comes first; its failure is swallowed so the string read below can still
        // be tried.
        Long longValueOf = null;
        try {
            longValueOf = Long.valueOf(decoder.decodeLong());
        } catch (Exception unused) {
        }
        if (longValueOf != null) {
            return longValueOf;
        }
        String strDecodeString = null;
        try {
            strDecodeString = decoder.decodeString();
        } catch (Exception unused2) {
        }
        // A failed string read and an empty string both yield null here.
        if (strDecodeString == null || strDecodeString.length() == 0) {
            return null;
        }
        // Returns null rather than throwing on bad text: "123" gives 123, "12a" gives null, and
        // "9223372036854775808", one past Long.MAX_VALUE, gives null.
        return StringsKt.toLongOrNull(strDecodeString);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Long l = (Long) obj;
        if (l == null) {
            encoder.encodeNull();
        } else {
            encoder.encodeLong(l.longValue());
        }
    }
}
