package app.settings.actions

import androidx.fragment.app.FragmentActivity
import com.pridato.tv2.ui.settings.SettingsViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo

class SettingsLoginLauncher(
    private val viewModel: SettingsViewModel,
    private val activity: FragmentActivity
) : (AppUpdateInfo) -> Unit {

/**
 * Sent to startUpdateFlowForResult with every result, together with the activity and the fixed argument 1.
 */
private val LoginRequestCode = 70

    override fun invoke(result: AppUpdateInfo) {
        viewModel.configFetcher.startUpdateFlowForResult(result, 1, activity, LoginRequestCode)
    }
}
