package app.core.home.dashboard

/**
 * The older dashboard's adapter exists nowhere; the older version's models name only its item type.
 */
interface DashboardAdapter {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface Item
}
