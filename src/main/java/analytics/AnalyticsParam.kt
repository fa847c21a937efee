package analytics

/**
 * A parameter sent with an analytics event: [param] is its key.
 */
interface AnalyticsParam {
    val param: String
}
