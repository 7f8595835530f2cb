/*
 * Reads a JSON number or string into a String, normalizing whole numbers that fit in an int, and
 * always writes the value back as a string or null.
 */
package com.syvevex.mobile.consumer.common.network.serializers;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonPrimitive;

public final class IntOrStringAsStringSerializer implements KSerializer<String> {
    public static final IntOrStringAsStringSerializer INSTANCE = new IntOrStringAsStringSerializer();
    /**
     * Declared as a STRING primitive since serialize only ever writes strings.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("IntOrStringAsStringSerializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    // Accepts a number or a string and yields it as a string.
    @Override
    public final String deserialize(Decoder decoder) {
        if (decoder instanceof JsonDecoder) {
            // Reads the whole element once, then looks at it as a number or a string.
            JsonElement element = ((JsonDecoder) decoder).decodeJsonElement();
            // Objects and arrays yield null. JsonNull is a JsonPrimitive whose content "null"
            // fails the int parse and is not a string, so it yields null too.
            if (!(element instanceof JsonPrimitive)) {
                return null;
            }
            JsonPrimitive primitive = (JsonPrimitive) element;
            try {
                // Quoted and unquoted numbers both go through the int parse, so 42 and "042" both
                // become "42". Values outside int range, such as 3000000000, and decimals like 1.5
                // fail here.
                return Integer.valueOf(primitive.getContent()).toString();
            } catch (Exception unused) {
                // Strings that are not ints are kept as they are, such as "abc"; an unquoted value
                // that failed, like 1.5 or true, yields null.
                return primitive.isString() ? primitive.getContent() : null;
            }
        }
        // Formats other than JSON get an int read first, then a string read.
        Integer numValueOf = null;
        try {
            numValueOf = Integer.valueOf(decoder.decodeInt());
        } catch (Exception unused) {
        }
        if (numValueOf != null) {
            return numValueOf.toString();
        }
        try {
            return decoder.decodeString();
        } catch (Exception unused2) {
            return null;
        }
    }

    @Override
    public final void serialize(Encoder encoder, String obj) {
        String str = obj;
        if (str == null) {
            encoder.encodeNull();
        } else {
            encoder.encodeString(str);
        }
    }
}
