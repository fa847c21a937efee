package session.verify

import app.pin.contract.PinFlow
import app.plugin.core.ServiceLifecycle
import app.profile.state.ProfileState
import app.profile.state.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import session.SessionVerification

/**
 * The periodic viewing-session check: while the session lifecycles run and the user is logged in
 * (online), the platform is asked at the interval it last gave whether this viewing session still
 * holds. When another device's stream has kicked it, the session manager's view reports KICKED.
 */
internal class ViewingSessionController(
    private val scope: CoroutineScope,
    private val sessionManager: PinFlow,
    private val useCase: VerifySessionUseCase,
) : ServiceLifecycle {

    private var job: Job? = null

    override fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            sessionManager.state
                .map { (it as? SessionState.LoggedIn)?.takeUnless { state -> state.offline } }
                .distinctUntilChanged { old, new -> old?.userInfo?.id == new?.userInfo?.id && old?.profileState == new?.profileState }
                .collectLatest { state -> if (state != null) verify(state) }
        }
    }

    override fun stop() {
        job?.cancel()
        job = null
    }

    /** Checks until cancelled; a reply with another interval restarts the checks at that interval. */
    private suspend fun verify(state: SessionState.LoggedIn) {
        val request = SessionRequest(state.userInfo, (state.profileState as? ProfileState.Logged)?.profileData)
        var interval = DEFAULT_INTERVAL_SECONDS
        while (true) {
            var next = interval
            val checks = VerifyIntervalCoroutine(interval, useCase, request)
            flow<SessionVerification> { with(checks) { this@flow.invoke() } }
                .onEach { if (it is SessionVerification.Kicked) sessionManager.view.unbind() }
                .takeWhile { verification ->
                    next = verification.interval()?.takeIf { it > 0 } ?: interval
                    next == interval
                }
                .collect()
            interval = next
        }
    }

    private fun SessionVerification.interval(): Long? = when (this) {
        is SessionVerification.Authenticated -> sessionVerifyInterval
        is SessionVerification.TokenMismatch -> sessionVerifyInterval
        is SessionVerification.Kicked -> sessionVerifyInterval
        SessionVerification.Unverified -> null
    }

    companion object {
        /** Until the platform gives its own: the interval its replies default to. */
        const val DEFAULT_INTERVAL_SECONDS = 60L
    }
}
