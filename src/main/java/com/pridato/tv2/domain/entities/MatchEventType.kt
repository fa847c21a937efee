/*
 * Maps integer event codes to named match event types and sorts them into groups that decide how
 * each event is shown. Raw codes enter through from, which falls back to UNKNOWN. The instance
 * properties then test membership in the companion's lists. Other lists hold raw Int ids rather
 * than enum values, for checks made directly on codes.
 */
package com.pridato.tv2.domain.entities

/**
 * Every id is distinct, so from finds at most one entry whatever the declaration order; unused
 * codes such as 6, 7 or 21 resolve to UNKNOWN.
 */
enum class MatchEventType(val id: Int) {
    UNKNOWN(0),
    GENERAL(1),
    GOAL(2),
    REDCARD(3),
    YELLOWCARD(4),
    ASSIST(5),
    OWNGOAL(8),
    PENALTY(9),
    PENALTYGOAL(10),
    PENALTYMISS(11),
    SECONDYELLOWCARD(12),
    DISALLOWEDGOAL(13),
    MATCHSTART(14),
    MATCHHALFTIMESTART(15),
    MATCHEND(16),
    SECONDHALFENDS(17),
    HALFTIMEEXTRATIME(18),
    PENALTIESSHOOTOUT(19),
    ENDSECONDHALFEXTRATIME(20),
    SUBSTITUTIONOUT(23),
    SUBSTITUTION(24),
    CORNER(25),
    STARTSECONDHALF(26),
    CORNERGOAL(27),
    STARTFIRSTHALFTIMEEXTRATIME(28),
    STARTSECONDHALFTIMEEXTRATIME(29),
    PENALTYSHOOTOUTGOAL(30),
    PENALTYSHOOTOUTMISS(31),
    PENALTYPENALTIESSHOOTOUT(32),
    LINEUPREADY(43),
    INDIRECTASSIST(48),
    SHOT(108),
    TWOMINUTESUSP(100),
    FIVEMINUTESUSP(101),
    TENMINUTESUSP(102),
    TWOMINUTESUSPANDPENALTY(103),
    SECONDHALFTIMEEXTRATIME(104),
    STARTTHIRDHALFTIMEEXTRATIME(105),
    THIRDHALFTIMEEXTRATIME(106),
    ENDSECONDHALF(110),
    STARTTHIRDPERIOD(111),
    STARTFOURTHHALFTIMEEXTRATIME(107),
    FOURTHHALFTIMEEXTRATIME(114),
    STARTFIFTHHALFTIMEEXTRATIME(115),
    FIFTHHALFTIMEEXTRATIME(116),
    STARTSIXTHHALFTIMEEXTRATIME(117),
    SIXTHHALFTIMEEXTRATIME(118),
    STARTSEVENTHHALFTIMEEXTRATIME(119),
    SEVENTHHALFTIMEEXTRATIME(120),
    STARTEIGHTHALFTIMEEXTRATIME(121),
    FACEOFF(109),
    BLUECARDHANDBALL(112),
    MATCHPENALTY25MINUTESHOCKEY(113);

    /**
     * Only the single event that opens each half counts: MATCHSTART for the first and
     * STARTSECONDHALF for the second, not other events during those halves.
     */
    val isFirstHalf: Boolean get() = this == MATCHSTART
    val isSecondHalf: Boolean get() = this == STARTSECONDHALF
    /**
     * PENALTY is also in detailedCellEvents, so it is true both here and for isDetailedCellEvent.
     */
    val isPenaltyCellEvent: Boolean get() = this == PENALTY
    /**
     * These membership checks scan the companion lists with contains on each call.
     */
    val isPenaltyShootoutCellEvent: Boolean get() = penaltyShootoutEvents.contains(this)
    val isGeneralCellEvent: Boolean get() = this == GENERAL
    val isSpecialCellEvent: Boolean get() = specialCellEvents.contains(this)
    val isGoalCellEvent: Boolean get() = goalEvents.contains(this)
    val isDetailedCellEvent: Boolean get() = detailedCellEvents.contains(this)

    companion object {
        // Returns the first entry whose id equals value, else UNKNOWN; code 0 also yields UNKNOWN
        // because that is its own id.
        fun from(value: Int): MatchEventType =
            values().find { it.id == value } ?: UNKNOWN

        // These two lists hold Int ids, so compare them with raw codes or with id, not with enum
        // values.
        val cardEventInts = listOf(YELLOWCARD.id, SECONDYELLOWCARD.id, REDCARD.id, BLUECARDHANDBALL.id)
        val suspensionEventInts = listOf(TWOMINUTESUSP.id, FIVEMINUTESUSP.id, TENMINUTESUSP.id, TWOMINUTESUSPANDPENALTY.id, MATCHPENALTY25MINUTESHOCKEY.id)

        // Covers goals, cards, suspensions, substitutions and period boundaries; CORNER, ASSIST
        // and SHOT are not included.
        val highlightEvents = listOf(GOAL, OWNGOAL, YELLOWCARD, SECONDYELLOWCARD, REDCARD,
            PENALTY, PENALTYMISS, DISALLOWEDGOAL, MATCHHALFTIMESTART,
            SUBSTITUTION, MATCHSTART, MATCHEND, STARTSECONDHALF, ENDSECONDHALF, STARTTHIRDPERIOD,
            TWOMINUTESUSP, FIVEMINUTESUSP, TENMINUTESUSP, TWOMINUTESUSPANDPENALTY,
            PENALTIESSHOOTOUT, SECONDHALFENDS, STARTFIRSTHALFTIMEEXTRATIME, HALFTIMEEXTRATIME,
            STARTSECONDHALFTIMEEXTRATIME, SECONDHALFTIMEEXTRATIME, STARTTHIRDHALFTIMEEXTRATIME,
            THIRDHALFTIMEEXTRATIME, STARTFOURTHHALFTIMEEXTRATIME, FOURTHHALFTIMEEXTRATIME,
            STARTFIFTHHALFTIMEEXTRATIME, FIFTHHALFTIMEEXTRATIME, STARTSIXTHHALFTIMEEXTRATIME,
            SIXTHHALFTIMEEXTRATIME, STARTSEVENTHHALFTIMEEXTRATIME, SEVENTHHALFTIMEEXTRATIME,
            STARTEIGHTHALFTIMEEXTRATIME)

        // LINEUPREADY is listed here by id and in excludeFromListEvents by enum value.
        val excludeFromEverythingIds = listOf(LINEUPREADY.id)
        val excludeFromListEvents = listOf(PENALTYSHOOTOUTMISS, PENALTYSHOOTOUTGOAL,
            PENALTYPENALTIESSHOOTOUT, LINEUPREADY)
        // Another Int-id list; ASSIST, SUBSTITUTIONOUT and PENALTYGOAL are in none of the
        // cell-event lists.
        val nifsSupplIds = listOf(ASSIST.id, SUBSTITUTIONOUT.id, PENALTYGOAL.id)

        // Period boundaries (kick-off, half-time, end and each extra-time start or end), read by
        // isSpecialCellEvent.
        val specialCellEvents = listOf(MATCHHALFTIMESTART, MATCHEND, MATCHSTART, ENDSECONDHALF,
            STARTTHIRDPERIOD, STARTSECONDHALF, PENALTIESSHOOTOUT, SECONDHALFENDS, STARTTHIRDPERIOD,
            STARTFIRSTHALFTIMEEXTRATIME, HALFTIMEEXTRATIME, STARTSECONDHALFTIMEEXTRATIME,
            SECONDHALFTIMEEXTRATIME, STARTTHIRDHALFTIMEEXTRATIME, THIRDHALFTIMEEXTRATIME,
            STARTFOURTHHALFTIMEEXTRATIME, FOURTHHALFTIMEEXTRATIME, STARTFIFTHHALFTIMEEXTRATIME,
            FIFTHHALFTIMEEXTRATIME, STARTSIXTHHALFTIMEEXTRATIME, SIXTHHALFTIMEEXTRATIME,
            STARTSEVENTHHALFTIMEEXTRATIME, SEVENTHHALFTIMEEXTRATIME, STARTEIGHTHALFTIMEEXTRATIME)

        val detailedCellEvents = listOf(YELLOWCARD, REDCARD, SUBSTITUTION, CORNER, DISALLOWEDGOAL,
            SECONDYELLOWCARD, TWOMINUTESUSP, FIVEMINUTESUSP, TENMINUTESUSP,
            TWOMINUTESUSPANDPENALTY, PENALTY, PENALTYMISS, INDIRECTASSIST)

        // Only GOAL and OWNGOAL count; PENALTYGOAL and CORNERGOAL are not goal cell events.
        val goalEvents = listOf(GOAL, OWNGOAL)
        // Both shootout kicks are also in excludeFromListEvents.
        val penaltyShootoutEvents = listOf(PENALTYSHOOTOUTGOAL, PENALTYSHOOTOUTMISS)
    }
}
