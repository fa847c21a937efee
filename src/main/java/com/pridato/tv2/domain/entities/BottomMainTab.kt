package com.pridato.tv2.domain.entities

import java.util.Locale

enum class BottomMainTab {
    EURO2024,
    FANTASY,
    TRANSFER_CENTER,
    BIATHLON_WORLD_CHAMPIONSHIP,
    NONE,
    BETTING_CHAMPIONS_LEAGUE,
    BALLON_DOR,
    HANDBALL_EURO2024;

    companion object {
        /**
         * Trims the text and uppercases it with the root locale before matching constant names.
         * Unknown or blank text returns default instead of throwing.
         */
        fun from(text: String, default: BottomMainTab = NONE): BottomMainTab =
            try {
                valueOf(text.trim().uppercase(Locale.ROOT))
            } catch (e: Exception) {
                default
            }
    }
}
