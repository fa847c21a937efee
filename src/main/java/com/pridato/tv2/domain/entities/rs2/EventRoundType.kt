package com.pridato.tv2.domain.entities.rs2

/**
 * The type of a round, e.g. PRE_FINAL, QUALIFICATION.
 *
 */
enum class EventRoundType {
    /**
     * Declaration order is not tournament progression, so never compare rounds by ordinal.
     */
    BRONZE_FINAL,
    FINAL,
    FINALS_16,
    FINALS_32,
    FINALS_64,
    PCR,
    PRE_FINAL,
    QUALIFICATION,
    QUARTER_FINALS,
    ROUND,
    SEMI_FINALS,
    FINALS_8,
    SEMI_FINALS_LOSERS,
    SMALL_FINAL_PLACE_7_8,
    SMALL_FINAL_PLACE_5_6,
    SMALL_FINAL,
    UNKNOWN;
}
