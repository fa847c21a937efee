/*
 * Classifies match incidents from several sports into one enum and answers category questions
 * about them. Each Boolean property checks whether the constant appears in one of the companion
 * lists. A type can therefore belong to many categories at once: PENALTY_SHOOTOUT_SCORED counts as
 * a goal, shootout, detailed-cell and excluded event. A new constant gets no category until it is
 * added to the matching lists, as UNKNOWN shows with every flag false.
 */
package com.pridato.tv2.domain.entities.rs2

enum class IncidentTypeEntity {
    EXPERT_COMMENT,
    COMMENT,
    LINEUP_READY,
    CORNER,
    SHOT,
    FIRST_HALF,
    HALF_TIME,
    SECOND_HALF,
    FULL_TIME,
    FIRST_HALF_EXTRA_TIME,
    SECOND_HALF_EXTRA_TIME,
    THIRD_HALF_EXTRA_TIME,
    FOURTH_HALF_EXTRA_TIME,
    PENALTIES_SHOOTOUT,
    FIRST_PERIOD,
    SECOND_PERIOD,
    THIRD_PERIOD,
    EXTRA_TIME,
    BREAK,
    FACE_OFF,
    TEN_MIN_SUSPENSION,
    TWO_MIN_BENCH_SUSPENSION,
    TWO_MIN_SUSPENSION,
    TWENTY_MIN_SUSPENSION,
    TWENTY_FIVE_MIN_SUSPENSION,
    FIVE_MIN_SUSPENSION,
    CANCELLED_CARD,
    DISQUALIFICATION,
    EXCLUSION,
    GAME_MISCONDUCT,
    MATCH_PENALTY,
    RED_CARD,
    YELLOW_CARD,
    BLUE_CARD,
    SECOND_YELLOW_CARD,
    TWO_POINT_CONVERSION,
    CANCELLED_GOAL,
    CANCELLED_MISSED_PENALTY,
    CANCELLED_PENALTY,
    CONVERSION,
    DEFENSIVE_TWO_POINT_CONVERSION,
    DROPKICK,
    EXTRA_POINT,
    EXTRA_TIME_CONVERSION,
    EXTRA_TIME_DROPKICK,
    EXTRA_TIME_PENALTY,
    EXTRA_TIME_PENALTY_TRY,
    EXTRA_TIME_TRY,
    EXTRA_TIME_GOAL,
    EXTRA_TIME_MISSED_PENALTY,
    EXTRA_TIME_OWN_GOAL,
    EXTRA_TIME_PENALTY_SCORED,
    FIELD_GOAL,
    GOLDEN_POINT_DROPKICK,
    GOLDEN_POINT_PENALTY,
    GOLDEN_POINT_TRY,
    MISSED_PENALTY,
    OWN_GOAL,
    PENALTY,
    PENALTY_TRY,
    PENALTY_TRY_CONVERSION,
    PENALTY_SHOOTOUT_MISSED,
    PENALTY_SHOOTOUT_SCORED,
    POWER_PLAY_GOAL,
    REGULAR_GOAL,
    SAFETY,
    SCORING_STATISTICS,
    SHORT_HANDED_GOAL,
    SINGLE_POINT,
    TOUCHDOWN,
    TRY,
    ASSIST,
    SECOND_ASSIST,
    SUBSTITUTION_OUT,
    SUBSTITUTION_IN,
    UNKNOWN;

    /**
     * Only yellow, red and second yellow count as cards, so BLUE_CARD and CANCELLED_CARD return
     * false.
     */
    val isCardEvent: Boolean
        get() = cardEvents.contains(this)

    /**
     * True for the sixteen types in detailedCellEvents, which mixes cards, substitutions,
     * suspensions, corners, assists and penalty outcomes.
     */
    val isDetailedCellEvent: Boolean
        get() = detailedCellEvents.contains(this)

    /**
     * Phase markers include HALF_TIME and FULL_TIME but not LINEUP_READY, which is only in the
     * not-ongoing list.
     */
    val isGamePhaseEvent: Boolean
        get() = gamePhaseCellEvents.contains(this)

    val isGoalEvent: Boolean
        get() = goalCellEvents.contains(this)

    /**
     * True just for HALF_TIME, FULL_TIME and LINEUP_READY; in-play phases such as FIRST_HALF and
     * SECOND_HALF return false.
     */
    val isNotOngoing: Boolean
        get() = notOngoingCellEvents.contains(this)

    val isPenaltyShootoutEvent: Boolean
        get() = penaltyShootoutCellEvents.contains(this)

    val isPlayerChangeEvent: Boolean
        get() = playerChangeEvents.contains(this)

    /**
     * True for the three shootout types and LINEUP_READY, even though these also appear in other
     * category lists.
     */
    val shouldBeExcluded: Boolean
        get() = excludeFromEventList.contains(this)

    /**
     * Each list is a read-only List searched with contains, so every check is linear in the list's
     * length, and order within a list affects no property.
     */
    companion object {
        val notOngoingCellEvents = listOf(
            HALF_TIME, FULL_TIME, LINEUP_READY
        )

        val excludeFromEventList = listOf(
            PENALTY_SHOOTOUT_MISSED,
            PENALTY_SHOOTOUT_SCORED,
            PENALTIES_SHOOTOUT,
            LINEUP_READY
        )

        // Misses count here too: PENALTY_SHOOTOUT_MISSED and EXTRA_TIME_MISSED_PENALTY make
        // isGoalEvent true, while MISSED_PENALTY does not.
        val goalCellEvents = listOf(
            REGULAR_GOAL,
            OWN_GOAL,
            POWER_PLAY_GOAL,
            SHORT_HANDED_GOAL,
            PENALTY,
            EXTRA_TIME_GOAL,
            EXTRA_TIME_OWN_GOAL,
            PENALTY_SHOOTOUT_SCORED,
            PENALTY_SHOOTOUT_MISSED,
            EXTRA_TIME_PENALTY_SCORED,
            EXTRA_TIME_MISSED_PENALTY
        )

        val penaltyShootoutCellEvents = listOf(
            PENALTY_SHOOTOUT_SCORED,
            PENALTY_SHOOTOUT_MISSED,
            PENALTIES_SHOOTOUT
        )

        val playerChangeEvents = listOf(
            SUBSTITUTION_IN, SUBSTITUTION_OUT
        )

        val cardEvents = listOf(
            YELLOW_CARD, RED_CARD, SECOND_YELLOW_CARD
        )

        val detailedCellEvents = listOf(
            YELLOW_CARD,
            RED_CARD,
            SUBSTITUTION_IN,
            SUBSTITUTION_OUT,
            CORNER,
            CANCELLED_GOAL,
            SECOND_YELLOW_CARD,
            TWO_MIN_SUSPENSION,
            FIVE_MIN_SUSPENSION,
            TEN_MIN_SUSPENSION,
            PENALTY,
            MISSED_PENALTY,
            SECOND_ASSIST,
            PENALTY_SHOOTOUT_MISSED,
            PENALTY_SHOOTOUT_SCORED,
            EXCLUSION
        )

        // No property of this enum reads highlightEvents. It holds goal, card, substitution,
        // suspension and phase types, but no assist, shot or comment types.
        val highlightEvents = listOf(
            REGULAR_GOAL,
            OWN_GOAL,
            YELLOW_CARD,
            SECOND_YELLOW_CARD,
            RED_CARD,
            PENALTY,
            MISSED_PENALTY,
            CANCELLED_GOAL,
            HALF_TIME,
            FIVE_MIN_SUSPENSION,
            EXTRA_TIME,
            FIRST_HALF,
            SUBSTITUTION_IN,
            SUBSTITUTION_OUT,
            FULL_TIME,
            SECOND_HALF,
            THIRD_PERIOD,
            TWO_MIN_SUSPENSION,
            TEN_MIN_SUSPENSION,
            PENALTIES_SHOOTOUT,
            FIRST_HALF_EXTRA_TIME,
            SECOND_HALF_EXTRA_TIME,
            THIRD_HALF_EXTRA_TIME,
            FOURTH_HALF_EXTRA_TIME,
            FIRST_PERIOD,
            SECOND_PERIOD,
            BREAK,
            POWER_PLAY_GOAL,
            SHORT_HANDED_GOAL,
            PENALTY_SHOOTOUT_MISSED,
            PENALTY_SHOOTOUT_SCORED,
            EXCLUSION
        )

        val gamePhaseCellEvents = listOf(
            FIRST_HALF,
            HALF_TIME,
            SECOND_HALF,
            FULL_TIME,
            THIRD_PERIOD,
            PENALTIES_SHOOTOUT,
            FIRST_HALF_EXTRA_TIME,
            EXTRA_TIME,
            SECOND_HALF_EXTRA_TIME,
            THIRD_HALF_EXTRA_TIME,
            FOURTH_HALF_EXTRA_TIME,
            FIRST_PERIOD,
            SECOND_PERIOD,
            BREAK
        )
    }
}
