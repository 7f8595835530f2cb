/*
 * Wraps the generated serializer for CompetitionAthleteResponse.Stats so that bad stats data
 * decodes to null instead of throwing, and writes stats back as a JSON string.
 */
package com.syvevex.mobile.consumer.common.network.responses;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonEncoder;

public final class StatsSerializer implements KSerializer {
    public final SerialDescriptor descriptor;
    /**
     * Does the actual work in both directions; its descriptor is reused so this serializer reports
     * the same shape.
     */
    public final KSerializer serializer = CompetitionAthleteResponse.Stats.Companion.serializer();

    public StatsSerializer() {
        this.descriptor = serializer.getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CompetitionAthleteResponse.Stats stats = (CompetitionAthleteResponse.Stats) obj;
        if (stats == null) {
            encoder.encodeNull();
            return;
        }
        // With an encoder that is not a JsonEncoder, nothing is written for a non-null value.
        JsonEncoder jsonEncoder = encoder instanceof JsonEncoder ? (JsonEncoder) encoder : null;
        if (jsonEncoder == null) {
            return;
        }
        // The stats are first encoded to JSON text, and that text is written as one string value,
        // so an object like {"a":1} comes out as the string "{\"a\":1}".
        encoder.encodeString(jsonEncoder.getJson().encodeToString(serializer, stats));
    }

    // An array payload or one that fails to decode yields no stats.
    @Override
    public final Object deserialize(Decoder decoder) {
        JsonDecoder jsonDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;
        if (jsonDecoder == null) {
            return null;
        }
        // The element is read whole so its kind can be checked before the delegate decodes it.
        JsonElement jsonElementDecodeJsonElement = jsonDecoder.decodeJsonElement();
        if (jsonElementDecodeJsonElement instanceof JsonArray) {
            return null;
        }
        try {
            return (CompetitionAthleteResponse.Stats) jsonDecoder.getJson().decodeFromJsonElement(serializer, jsonElementDecodeJsonElement);
        } catch (Exception unused) {
            return null;
        }
    }
}
