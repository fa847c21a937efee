/*
 * Runs one of several unrelated callbacks chosen by an integer kind, casting the shared target to
 * the type that branch expects. Kinds 0 to 3 return Unit. Any other kind returns a
 * VelveLiaEffect.ForceLoadSubPage built from target as a String. Pairing a kind with the wrong
 * target type throws ClassCastException.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.screens

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.obbetra.PushSubscriptionManager
import app.ui.screens.FeedbackEventCoroutine
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaEffect
import com.pridato.tv2.ui.chat.ChatFragment
import kotlinx.coroutines.launch

class ClickActionHandler(
    private val target: Any,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // kind selects which of the shared callbacks runs on target.
        return when (kind) {
            0 -> {
                val fragment = (target as ChatFragment)
                val navigator = fragment.navigator
                // Back first walks the chat navigator's own history; only when that is empty does
                // the fragment pop its navigation stack.
                if (navigator.canGoBack()) {
                    val navigator2 = fragment.navigator
                    navigator2.goBack()
                } else {
                    fragment.findNavController().navigateUp()
                }
                Unit
            }
            1 -> {
                val fragment = (target as LorvoLixFragment)
                // FeedbackEventCoroutine runs in the fragment's lifecycle scope, so it is
                // cancelled when the fragment is destroyed.
                fragment.lifecycleScope.launch { FeedbackEventCoroutine(fragment) }
                Unit
            }
            2 -> {
                val manager = (target as PushSubscriptionManager)
                manager.initialize(null)
                Unit
            }
            3 -> {
                // The cast checks only for Function0 at runtime; the Unit return type is erased
                // and not verified.
                val callback = (target as Function0<Unit>)
                callback()
                Unit
            }
            else -> VelveLiaEffect.ForceLoadSubPage(target as String)
        }
    }
}
