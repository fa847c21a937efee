/*
 * Composable lambda that renders one of three screens, picked by an integer id, after casting the
 * untyped target to match.
 */
package app.jalnobex

import androidx.compose.runtime.Composable
import app.moremenu2.LoginButton
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment
import com.pridato.tv2.ui.chat.ChatFragment

internal class ComposeContentLambda(private val target: Any, private val targetClassId: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The id must fit the target's type: 0 a JalnoBexFragment, 1 a ChatFragment, any other a
        // () -> Unit, or the cast throws ClassCastException.
        when (targetClassId) {
            0 -> (target as JalnoBexFragment).Content()
            1 -> (target as ChatFragment).ChatContent()
            else -> (target as () -> Unit).LoginButton()
        }
    }
}
