package com.app.screens.topathlete

/**
 * The older top-athlete list exists nowhere; the older version's models name only its item type.
 */
interface TopAthleteItems {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface ListItem
}
