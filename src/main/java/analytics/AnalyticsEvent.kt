package analytics

/**
 * An analytics event: [event] is the reported name; [category], [action] and [labelKey] qualify it.
 */
interface AnalyticsEvent {
    val event: String
    val category: String
    val action: String
    val labelKey: String?
}
