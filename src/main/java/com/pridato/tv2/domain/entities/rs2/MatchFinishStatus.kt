package com.pridato.tv2.domain.entities.rs2

/**
 * How a match result was decided, including shootouts and sudden death.
 */
enum class MatchFinishStatus {
    /** Standard result counting values from the regular game time */
    REGULAR,

    /** Ice hockey shootout */
    SHOOTOUT_ICE_HOCKEY,

    /** Soccer shootout */
    SHOOTOUT,

    /** Sudden death after normal time */
    SUDDEN_DEATH,
}
