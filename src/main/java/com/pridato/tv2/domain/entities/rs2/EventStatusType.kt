/*
 * Gives the coarse status of an event and sorts its values into three checks: finished, ongoing
 * and not started.
 */
package com.pridato.tv2.domain.entities.rs2

/**
 * Generic status type of an event
 */
enum class EventStatusType {
    INTERRUPTED,
    NOT_STARTED,
    CANCELLED,
    DELETED,
    FINISHED,
    IN_PROGRESS,
    UNKNOWN;

    val isFinished: Boolean
        get() {
            return when (this) {
                FINISHED -> true
                else -> false
            }
        }

    val isOngoing: Boolean
        get() {
            return when (this) {
                INTERRUPTED -> true
                IN_PROGRESS -> true
                else -> false
            }
        }

    /**
     * Every value falls in exactly one of the three checks, so cancelled, deleted and unknown
     * events count as not started.
     */
    val isNotStarted: Boolean
        get() {
            return when (this) {
                NOT_STARTED -> true
                CANCELLED -> true
                DELETED -> true
                UNKNOWN -> true
                else -> false
            }
        }
}
