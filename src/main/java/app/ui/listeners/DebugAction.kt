/*
 * Runs one of two deferred actions chosen by the integer given at construction, reading its two
 * untyped arguments by cast, and always returns Unit.
 */
package app.ui.listeners

import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class DebugAction(
    private val eventType: Int,
    private val first: Any,
    private val second: Any
) : () -> Any {
    override fun invoke(): Any {
        when (eventType) {
            // Type 0 takes first as a deep link and second as the debug fragment; the flags handle
            // the link only if they report it supported, and otherwise a short toast is shown.
            0 -> {
                val deepLink = first as String
                val fragment = second as DebugConfigurationFragment
                val uri = Uri.parse(deepLink)
                if (uri != null) {
                    val viewModel = fragment.viewModel
                    if (viewModel.flags.isSupported(uri)) {
                        fragment.viewModel.flags.handle(uri)
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            "This deep link is not supported",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val shouldAutoResume = first as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val player = second as State<ExoPlayer?>
                // Playback resumes only when the flag is set, and the flag is then cleared, so
                // repeated calls play once; a null player still clears it.
                if (shouldAutoResume.value) {
                    val value: Player? = player.value
                    value?.play()
                    shouldAutoResume.value = false
                }
            }
        }
        return kotlin.Unit
    }
}
