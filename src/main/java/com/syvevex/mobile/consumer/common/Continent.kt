package com.syvevex.mobile.consumer.common

/**
 * The continental regions of the leaderboard's region filter, by the region id a rank carries.
 * The declaration order is the order GetUserHomeRankingUseCase picks the continent icons by: the
 * first three are North American regions, then South America, Europe, Africa, Asia and Oceania.
 * The project holds no list of the server's region ids, so they are numbered in that order.
 */
enum class Continent(val regionId: String) {
    /**
     * Add new continents without reordering these, because continent icons are picked by
     * declaration order.
     */
    NORTH_AMERICA_EAST("1"),
    NORTH_AMERICA_WEST("2"),
    NORTH_AMERICA_CENTRAL("3"),
    SOUTH_AMERICA("4"),
    EUROPE("5"),
    AFRICA("6"),
    ASIA("7"),
    OCEANIA("8"),
}
