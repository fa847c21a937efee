package analytics.events

/**
 * The screens reported to analytics are one enum; this is the name the screens import it under.
 */
typealias AnalyticsScreen = com.pridato.tv2.analytics.AppAnalyticsScreen
