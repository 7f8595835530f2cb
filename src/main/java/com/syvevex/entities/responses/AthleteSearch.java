/*
 * Carries one athlete search result that Gson reads from snake_case JSON keys. The id, name and
 * both name parts are required on direct construction, and affiliate is optional.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AthleteSearch {

    @SerializedName("affiliate")
    private final String affiliate;
    @SerializedName("first_name")
    private final String firstName;
    @SerializedName("id")
    private final String id;
    @SerializedName("last_name")
    private final String lastName;
    @SerializedName("name")
    private final String name;

    /**
     * The non-null checks guard only direct construction. Gson fills these fields without calling
     * this constructor, since the class has no no-argument constructor.
     */
    public AthleteSearch(String id, String name, String firstName, String lastName, String affiliate) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");

        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.affiliate = affiliate;
    }

    /**
     * Each set bit in defaultsMask marks an omitted argument. Bit 16 covers the fifth argument, so
     * affiliate becomes null while the other four pass through unchanged.
     */
    public /* synthetic */ AthleteSearch(String id, String name, String firstName, String lastName, String affiliate, int defaultsMask, DefaultConstructorMarker marker) {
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
