/*
 * Requests login through the page view model using the activity found from the context, then
 * clears the login dialog flag.
 */
package app.zenravel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.serial.util.JsonBridgeContext
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixAction
import com.pridato.tv2.feature.lorvolix.ui.items.LorvoLixPageViewModel

class ShowLoginDialogFromContext(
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
        // Reset only after setAction returns, so an exception while opening login leaves the
        // dialog flag set.
        shouldShowLoginDialog.value = false
    }
}
