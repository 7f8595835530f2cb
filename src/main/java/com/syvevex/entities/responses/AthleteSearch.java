package com.syvevex.entities.responses;

import c.k.c.y.b;

import l0.g.b.e;
import l0.g.b.f;

public final class AthleteSearch {

    @b("affiliate")
    private final String affiliate;
    @b("first_name")
    private final String firstName;
    @b("id")
    private final String id;
    @b("last_name")
    private final String lastName;
    @b("name")
    private final String name;

    /**
     * Affiliate is the only optional field; the other four must be non-null.
     */
    public AthleteSearch(String id, String name, String firstName, String lastName, String affiliate) {
        f.e(id, "id");
        f.e(name, "name");
        f.e(firstName, "firstName");
        f.e(lastName, "lastName");

        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.affiliate = affiliate;
    }

    /**
     * Bit 16 of the mask marks affiliate as defaulted, in which case the given affiliate is
     * ignored and null is used.
     */
    public /* synthetic */ AthleteSearch(String id, String name, String firstName, String lastName, String affiliate, int defaultsMask, e marker) {
        this(id, name, firstName, lastName, (defaultsMask & 16) != 0 ? null : affiliate);
    }

    public final String getAffiliate() {
        return this.affiliate;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getName() {
        return this.name;
    }
}
