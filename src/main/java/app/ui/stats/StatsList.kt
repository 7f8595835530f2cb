package app.ui.stats

/**
 * The older stats list exists nowhere; the older version's models name only its item type.
 */
interface StatsList {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface Item
}
