package analytics

/**
 * A screen as reported to analytics: [screen] is the reported name.
 */
interface AnalyticsScreen {
    val screen: String
}
