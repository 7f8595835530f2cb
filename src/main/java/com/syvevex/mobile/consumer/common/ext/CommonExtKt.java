package com.syvevex.mobile.consumer.common.ext;

import com.syvevex.mobile.consumer.common.data.models.GamesFilter;
import com.syvevex.mobile.consumer.tables.Competition;

public abstract class CommonExtKt {

    /**
     * Filter value comes from the competition type and label from its name.
     */
    public static final GamesFilter toCompetitionFilter(Competition competition) {
        return new GamesFilter(competition.getType(), competition.getName(), null, null, false);
    }

    public static final GamesFilter toFilter(int id) {
        // The same decimal text serves as both value and label, e.g. id 42 gives "42" twice.
        String stringValue = String.valueOf(id);
        return new GamesFilter(stringValue, stringValue, null, null, false);
    }
}
