/*
 * For kind 0, draws the chat fragment's top bar; for any other kind, calls TrackScreen with target
 * cast to a String.
 */
package app.screens

import analytics.events.TrackScreen
import androidx.compose.runtime.Composable
import com.pridato.tv2.ui.chat.ChatFragment

@Composable
fun ScreenComposable(
    kind: Int,
    target: Any
) {
    when (kind) {
        0 -> {
            val fragment = (target as ChatFragment)
            fragment.ChatTopBar()
        }
        else -> TrackScreen(target as String)
    }
}
