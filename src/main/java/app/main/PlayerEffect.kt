/*
 * Runs one of two callbacks that kind selects. With 0 it ignores the throwable it receives. If the
 * session watcher reports LoggedIn, it tracks a login success event for the given reason and
 * returns Unit. Otherwise it registers a PlayerEventListener on an ExoPlayer inside a Compose
 * disposable effect. It then returns a PlayerListenerDisposable that holds that player and
 * listener.
 */
package app.main

import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.profile.state.SessionState
import app.analytics.AnalyticsPlaceholder
import app.analytics.LoginReason
import app.zenravel.PlayerListenerDisposable
import com.pridato.tv2.feature.lorvolix.ui.items.PlayerEventListener
import com.pridato.tv2.ui.main.MainActivity
import app.tracking.buildLoginSuccessEvent

class PlayerEffect(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            p1 as Throwable?
            target as MainActivity
            argument as LoginReason
            val session = target.authHandler.sessionWatcher
            // Only a confirmed LoggedIn state is tracked as a login success.
            val sessionState = session.currentState()
            if (sessionState is SessionState.LoggedIn) {
                target.snowplowTrackingController.trackSelfDescribing(buildLoginSuccessEvent(AnalyticsPlaceholder(), argument))
            }
        } else {
            p1 as DisposableEffectScope
            target as Player
            @Suppress("UNCHECKED_CAST")
            argument as Function1<Any?, Unit>
            // Target is cast first to Player and then to ExoPlayer, so a Player that is not an
            // ExoPlayer fails here.
            val player = target as ExoPlayer

            val listener = PlayerEventListener(argument, player)
            target.addListener(listener)

            return PlayerListenerDisposable(player, listener)
        }
        return Unit
    }
}
