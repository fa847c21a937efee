/*
 * Asks the page view model to open login from the activity behind the given context, then hides
 * the login dialog.
 */
package app.zenravel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.serial.util.JsonBridgeContext
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel

class ShowLoginDialogAction(
    private val viewModel: LorvoLixPageViewModel,
    private val currentContext: Context,
    private val shouldShowLoginDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setAction(
            LorvoLixAction.OpenLogin(
                JsonBridgeContext.findActivity(currentContext) as FragmentActivity,
            ),
        )
        // Cleared after the action is posted, so the dialog closes once login has been requested.
        shouldShowLoginDialog.value = false
    }
}
