package com.pridato.tv2.braderix.data.dto.requests

/**
 * Values of the content-discovery `sort` parameter: a field name, with a leading minus for
 * descending order.
 */
enum class SortingType(val value: String) {
    EVENT_OCCURRENCE_DESC("-event-occurrence-time"),
}
