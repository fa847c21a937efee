/*
 * Lists detailed event phases, from halves and periods to end states such as finished in overtime
 * or after penalties.
 */
package com.pridato.tv2.domain.entities.rs2

/**
 * The status description of the event (event status)
 */
enum class EventStatusDescriptionType {
    PAUSE,
    POSTPONED,
    UNKNOWN,
    FIRST_HALF,
    SECOND_HALF,
    FIRST_HALF_EXTRA_TIME,
    SECOND_HALF_EXTRA_TIME,
    ACTIVE,
    NOT_STARTED,
    FINISHED,
    CANCELLED,
    DELETED,
    ABANDONED,
    FINISHED_IN_OVERTIME,
    FINISHED_PENALTY_SHOOTOUT,
    HALFTIME,
    FIRST_PERIOD,
    SECOND_PERIOD,
    THIRD_PERIOD;

}
