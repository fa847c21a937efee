package eventsummary

/**
 * Why a cycling stage's summary fetches its event again: the 30-second tick, a pull to refresh, or
 * a tap on "listen" (which opens the radio once the event has loaded).
 */
enum class SummaryUpdate {
    TICK,
    REFRESH,
    LISTEN,
}
