/*
 * Positive-button click action: every message dismisses the dialog, and the one special id first
 * emits a Retry navigation event from the fragment's lifecycle scope.
 */
package dialog

import androidx.lifecycle.lifecycleScope
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity
import app.host.NavigationEvent
import kotlinx.coroutines.launch

class PositiveButtonAction(
    val entity: RemoteMessageDialogEntity,
    val fragment: RemoteMessageDialogFragment
) : () -> Unit {

    override fun invoke() {
        if (entity.id == "favouritesFirstFootball") {
            fragment.lifecycleScope.launch {
                fragment.eventEmitter.emit(NavigationEvent.Retry)
            }
            fragment.dismiss()
        } else {
            fragment.dismiss()
        }
    }
}
