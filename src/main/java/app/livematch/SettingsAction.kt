/*
 * Type 0 runs target as a callback; any other type reads an ExoPlayer from the MutableState target
 * and releases it when present, returning Unit.
 */
package app.livematch

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class SettingsAction(val target: Any, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                (target as () -> Unit).invoke()
                Unit
            }
            else -> {
                val player = (target as MutableState<ExoPlayer?>).value
                player?.release()
                Unit
            }
        }
    }
}
