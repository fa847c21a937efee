package app.tracking

import Z4.m_2

/**
 * trackEvent adds entities to the returned event, so reusing one instance across calls would keep
 * piling them up.
 */
interface EventSource {

    fun toEvent(): m_2
}
