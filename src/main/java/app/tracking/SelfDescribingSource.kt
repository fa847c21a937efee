package app.tracking

/**
 * Results are appended to the event's entity list in trackEvent, once per source and in list
 * order.
 */
interface SelfDescribingSource {

    fun toSelfDescribing(): c5.b_2
}
