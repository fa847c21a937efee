/*
 * Maps each upstream session state to a token: a fetched token for LoggedIn and null for anything
 * else. Because StateFlow conflates, states that change while a fetch runs may be skipped.
 */
package app.session2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.profile.state.SessionState

class SessionStateFlow(
    private val upstream: StateFlow<SessionState>,
    private val authHandler: AuthHandler
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { sessionState ->
            val value: String? =
                if (sessionState is SessionState.LoggedIn) {
                    authHandler.sumoApi.fetchToken()
                } else {
                    null
                }
            collector.emit(value)
        }
    }
}
