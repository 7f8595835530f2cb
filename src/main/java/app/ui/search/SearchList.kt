package app.ui.search

/**
 * The older search result list exists nowhere; the older version's models name only its item type.
 */
interface SearchList {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface Item
}
