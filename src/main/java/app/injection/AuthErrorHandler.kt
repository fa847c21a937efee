/*
 * Callback that ignores the error it receives and sends a login-success analytics event only when
 * the activity's session watcher reports a logged-in state.
 */
package app.injection

import app.analytics.AnalyticsPlaceholder
import app.analytics.LoginReason
import app.profile.state.SessionState
import app.tracking.buildLoginSuccessEvent
import com.pridato.tv2.ui.modal.SportModalWebActivity

class AuthErrorHandler(private val activity: SportModalWebActivity, private val event: LoginReason) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // A missing pin flow counts as offline, so no event is sent.
        val session = activity.authHandler.sessionWatcher.pinFlow?.currentState ?: SessionState.Offline
        if (session is SessionState.LoggedIn) {
                activity.snowplowTracker.trackSelfDescribing(buildLoginSuccessEvent(AnalyticsPlaceholder(), event))
        }

    }
}
