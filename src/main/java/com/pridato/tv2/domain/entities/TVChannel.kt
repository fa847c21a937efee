/*
 * Maps broadcast channel display names to channel values.
 */
package com.pridato.tv2.domain.entities

enum class TVChannel(val channelName: String) {
    TV2("TV 2"),
    SPORT_PREMIUM("TV 2 SP"),
    SPORT_PREMIUM_2("TV 2 SP2"),
    SPORT1("TV 2 S1"),
    SPORT2("TV 2 S2"),
    ZEBRA("TV 2 Zebra"),
    PLAY("TV 2 Play");

    companion object {
        /**
         * Exact match on channelName, case and spacing included; unlike the other from methods, no
         * match returns null rather than a default.
         */
        fun from(name: String?): TVChannel? = values().find { it.channelName == name }
    }
}
