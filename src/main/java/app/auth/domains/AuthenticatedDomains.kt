/*
 * Answers whether a host may receive authenticated calls. It checks for an exact match against
 * hosts taken once, at construction, from the configured extra domains and the Sumo base, Sumo API
 * and player-events URLs.
 */
package app.auth.domains

import config.RequestConfiguration
import app.filter.StringPredicate
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

class AuthenticatedDomains(requestConfiguration: RequestConfiguration) :
    StringPredicate {
    /**
     * Entries that OkHttp cannot parse as an http or https URL are logged at debug level and
     * dropped instead of failing construction.
     */
    private val allowedDomains =
        (
            requestConfiguration.additionalAuthenticatedDomains +
                listOf(
                    requestConfiguration.sumoBaseUrl,
                    requestConfiguration.sumoApiUrl,
                    requestConfiguration.playerEventsEndpointUrl,
                )
        )
            .mapNotNull { (it.toHttpUrlOrNull()?.host ?: null.also { Timber.d("Invalid authenticated domain: $it") }) }

    override fun test(domain: String): Boolean = allowedDomains.contains(domain)
}
