/*
 * Maps each ReelEffect to a reaction: sharing passes the reel URL to the share callback, sign-in
 * raises the login dialog flag, and a save change becomes a SaveReelChanged intent.
 */
package app.zenravel

import androidx.compose.runtime.MutableState
import app.lorvolix.LorvoLixEntity
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixIntent
import com.pridato.tv2.feature.lorvolix.ui.items.ReelEffect
import kotlinx.coroutines.CoroutineScope

class EffectHandler(
    private val showShareAction: (String) -> Unit,
    private val action: (LorvoLixIntent) -> Unit,
    private val item: LorvoLixEntity,
    private val shouldShowLoginDialog: MutableState<Boolean>,
) : (CoroutineScope, ReelEffect) -> Unit {
    override fun invoke(
        scope: CoroutineScope,
        effect: ReelEffect,
    ) {
        when (effect) {
            is ReelEffect.ShareReel -> showShareAction(effect.reelUrl)
            ReelEffect.DisplaySignInDialog -> shouldShowLoginDialog.value = true
            is ReelEffect.OnPageReelSaveChanged -> {
                // The item is fixed when the handler is built; only the liked value comes from the
                // effect.
                action(
                    LorvoLixIntent.SaveReelChanged(
                        item = item,
                        isLiked = effect.isLiked,
                    ),
                )
            }
        }
    }
}
