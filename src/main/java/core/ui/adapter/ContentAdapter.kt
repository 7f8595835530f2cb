package core.ui.adapter

/**
 * The older workout detail adapter exists nowhere; the older version's models name only its item type.
 */
interface ContentAdapter {
    /**
     * Declares no members, so any type can implement it as a marker.
     */
    interface Item
}
