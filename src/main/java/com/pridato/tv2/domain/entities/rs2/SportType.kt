/*
 * Maps numeric sport ids to sport kinds, with UNDEFINED as the fallback.
 */
package com.pridato.tv2.domain.entities.rs2

enum class SportType(val id: Int) {
    UNDEFINED(-1),
    FOOTBALL(1),
    ICE_HOCKEY(2),
    HANDBALL(3),
    WINTER_SPORTS(4),
    CYCLING(5);

    companion object {
        fun from(value: Int) = values().firstOrNull { it.id == value } ?: UNDEFINED
        /**
         * A null or unmatched id, such as 9, yields UNDEFINED.
         */
        fun from(value: Int?) = values().firstOrNull { value != null && it.id == value } ?: UNDEFINED
    }
}
