package com.pridato.tv2.domain.entities.favourite

/**
 * The sports a user picks (favourites, the sport selector, the stored sport choice). [id] follows the
 * match-data ids of rs2.SportType; the old int preference values 1-6 map onto it. [analyticsId] is the
 * string stored in preferences and listed in the remote "sports order" setting.
 */
enum class SportType(val id: Int, val analyticsId: String) {
    UNDEFINED(-1, "undefined"),
    FOOTBALL(1, "football"),
    ICE_HOCKEY(2, "ice_hockey"),
    HANDBALL(3, "handball"),
    WINTER_SPORTS(4, "winter_sports"),
    CYCLING(5, "cycling"),
    BASKETBALL(6, "basketball"),
    TOUR_DE_FRANCE(7, "tour_de_france");

    companion object {
        fun from(value: Int?) = values().firstOrNull { value != null && it.id == value } ?: UNDEFINED

        /** Null for a string that names no sport. */
        fun fromAnalyticsValue(value: String?): SportType? =
            values().firstOrNull { value != null && it.analyticsId.equals(value.trim(), ignoreCase = true) }
    }
}
