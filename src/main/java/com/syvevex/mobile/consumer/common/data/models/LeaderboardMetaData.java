/*
 * Holds the list of event names exactly as it was passed in. The class defines no equality, so
 * instances compare by identity.
 */
package com.syvevex.mobile.consumer.common.data.models;

import java.util.ArrayList;

public final class LeaderboardMetaData {
    public final ArrayList eventNames;

    public LeaderboardMetaData(ArrayList eventNames) {
        super();
        this.eventNames = eventNames;
    }
}
