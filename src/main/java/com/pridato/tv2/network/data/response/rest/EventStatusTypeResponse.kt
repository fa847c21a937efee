package com.pridato.tv2.network.data.response.rest

import kotlinx.serialization.Serializable

/**
 * Events can have many different statuses. NOT_STARTED, FINISHED, IN_PROGRESS, INTERRUPTED etc.
 * **/
@Serializable
enum class EventStatusTypeResponse {
    NOT_STARTED,
    FINISHED,
    IN_PROGRESS,
    INTERRUPTED,
    CANCELLED,
    DELETED,
    /**
     * A status string not listed here fails to decode; it is not mapped to UNKNOWN automatically.
     */
    UNKNOWN
}
