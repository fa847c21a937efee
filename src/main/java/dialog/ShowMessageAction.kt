/*
 * Action given to the image load listener that shows the given message with the given fragment
 * manager through the presenter.
 */
package dialog

import androidx.fragment.app.FragmentManager
import com.pridato.tv2.domain.entities.RemoteMessageDialogEntity

class ShowMessageAction(
    val presenter: RemoteMessagePresenter,
    val message: RemoteMessageDialogEntity,
    val childFragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke() {
        presenter.showMessage(message, childFragmentManager)
    }
}
