/*
 * Serves as a function object with two behaviours chosen by kind. Kind 0 is an AndroidView update
 * block that drives a PlayerView from a lifecycle-event state. Any other kind is a
 * DisposableEffect body that keeps the screen on while it is active. Both branches cast p1 and
 * card to the types they need, so a mismatched pair fails at the cast.
 */
package app.compose.lorvolix

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.ui.PlayerView
import app.ui.effects.KeepScreenOnResult

class LifecycleViewLambda(
    private val card: Any,
    private val kind: Int
    // Groups both player-view update block (kind 0) and screen-on DisposableEffect block (default)
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val playerView = p1 as PlayerView
                // Only ON_RESUME and ON_PAUSE act; other events such as ON_STOP leave the view and
                // player as they are.
                when ((card as MutableState<Lifecycle.Event>).value) {
                    Lifecycle.Event.ON_RESUME -> {
                        playerView.onResume()
                        playerView.player?.playWhenReady = true
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        playerView.onPause()
                        playerView.player?.pause()
                    }

                    else -> Unit
                }

                return Unit
            }

            else -> {
                val disposableEffectScope = p1 as DisposableEffectScope
                val context = card as Context

                // Walks the wrapper chain through baseContext. For example, a theme wrapper around
                // an Activity returns that Activity after one step. Reaching a context that is not
                // a ContextWrapper gives null, and then no flag is set.
                fun Context.findActivity(): Activity? {
                    var tempContext = this
                    while (tempContext is ContextWrapper) {
                        if (tempContext is Activity) return tempContext
                        tempContext = tempContext.baseContext
                    }
                    return null
                }

                val window = context.findActivity()?.window
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                return KeepScreenOnResult(window)
            }

        }
    }
}
