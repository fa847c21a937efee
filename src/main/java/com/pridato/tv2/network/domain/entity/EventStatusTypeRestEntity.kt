package com.pridato.tv2.network.domain.entity

/**
 * Declaration order fixes ordinals; reordering changes any ordinal-based storage or comparison of
 * these values.
 */
enum class EventStatusTypeRestEntity {
    /** The event has not started yet. */
    NOT_STARTED,

    /** The event is finished. */
    FINISHED,

    /** The event is ongoing. */
    IN_PROGRESS,

    /** The event was interrupted. */
    INTERRUPTED,

    /** The event was cancelled */
    CANCELLED,

    /** The event was deleted */
    DELETED,

    /** The event status is unknown */
    UNKNOWN
}
