package com.syvevex.entities.responses;

import c.k.c.y.b;

import l0.g.b.f;

/**
 * All string fields are required non-null; popularity and score default to 0.0 when absent from
 * JSON only if the deserializer leaves them unset.
 */
public final class HashtagSearch {

    @b("id")
    private final String id;
    @b("label")
    private final String label;
    @b("name")
    private final String name;
    @b("popularity")
    private final double popularity;
    @b("score")
    private final double score;
    @b("system")
    private final String system;

    public HashtagSearch(String id, String name, double popularity, String label, String system, double score) {
        f.e(id, "id");
        f.e(name, "name");
        f.e(label, "label");
        f.e(system, "system");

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
