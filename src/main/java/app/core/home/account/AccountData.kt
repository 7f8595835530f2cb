package app.core.home.account

/**
 * The older account screen's data list exists nowhere; the older version's models name only its item type.
 */
interface AccountData {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface Item
}
