/*
 * Holds one hashtag search hit that Gson maps from JSON keys of the same names: four strings that
 * are required on direct construction, plus numeric popularity and score values.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class HashtagSearch {

    @SerializedName("id")
    private final String id;
    @SerializedName("label")
    private final String label;
    @SerializedName("name")
    private final String name;
    @SerializedName("popularity")
    private final double popularity;
    @SerializedName("score")
    private final double score;
    @SerializedName("system")
    private final String system;

    /**
     * The doubles are interleaved: popularity comes third and score last. Swapping them still
     * compiles but mixes up the values, since both are double.
     */
    public HashtagSearch(String id, String name, double popularity, String label, String system, double score) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(system, "system");

        this.id = id;
        this.name = name;
        this.popularity = popularity;
        this.label = label;
        this.system = system;
        this.score = score;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getName() {
        return this.name;
    }

    public final double getPopularity() {
        return this.popularity;
    }

    public final double getScore() {
        return this.score;
    }

    public final String getSystem() {
        return this.system;
    }
}
