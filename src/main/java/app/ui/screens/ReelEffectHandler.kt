/*
 * Turns one-off effects from the reel screen into UI work on the fragment and on the Compose state
 * it was built with. The tooltip hint runs as a new coroutine in the caller's scope. Navigating up
 * uses the fragment's NavController. A toast writes its resolved text and a visibility flag into
 * shared MutableState. An activity request is answered by sending the fragment's activity back
 * through the action handler.
 */
package app.ui.screens

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixActionHandler
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixEffect
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReelEffectHandler(
    private val fragment: LorvoLixFragment,
    action: LorvoLixActionHandler,
    private val categoryListState: LazyListState,
    private val showSavedReelsTooltip: MutableState<Boolean>,
    private val toastMessage: MutableState<String>,
    private val isAddedToFavouriteToastVisible: MutableState<Boolean>,
) : (CoroutineScope, LorvoLixEffect) -> Unit {
    private val action: (LorvoLixAction) -> Unit = action

    override fun invoke(
        scope: CoroutineScope,
        effect: LorvoLixEffect,
    ) {
        when (effect) {
            LorvoLixEffect.ShowSavedReelsTooltip -> {
                scope.launch { ScrollHintCoroutine(categoryListState, showSavedReelsTooltip) }
            }

            LorvoLixEffect.NavigateUp -> {
                fragment.findNavController().navigateUp()
            }

            is LorvoLixEffect.ShowToast -> {
                toastMessage.value = fragment.getString(effect.messageRes)
                isAddedToFavouriteToastVisible.value = true
            }

            is LorvoLixEffect.ActivityRequired -> {
                // The cast throws if the fragment is detached and activity is null.
                val activity = fragment.activity as Activity
                action(LorvoLixAction.AttachActivity(activity))
            }
        }
    }
}
