/*
 * Second image-listener action; it makes the same showMessage call, so the message is shown
 * whichever path runs.
 */
package dialog

import androidx.fragment.app.FragmentManager
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity

class ShowMessageFallbackAction(
    val presenter: RemoteMessagePresenter,
    val message: RemoteMessageDialogEntity,
    val childFragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke() {
        presenter.showMessage(message, childFragmentManager)
    }
}
