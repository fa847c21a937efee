package app.settings.actions

import androidx.fragment.app.FragmentActivity
import com.pridato.tv2.ui.settings.SettingsViewModel
import misc.a_2

class SettingsLoginLauncher(
    private val viewModel: SettingsViewModel,
    private val activity: FragmentActivity
) : (a_2) -> Unit {

/**
 * Sent to handleResult with every result, together with the activity and the fixed argument 1.
 */
private val LoginRequestCode = 70

    override fun invoke(result: a_2) {
        viewModel.configFetcher.handleResult(result, 1, activity, LoginRequestCode)
    }
}
