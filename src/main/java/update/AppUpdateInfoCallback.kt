package update

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.pridato.tv2.ui.settings.SettingsViewModel

/**
 * The "update the app" button's answer to the store's update info: when an update is available,
 * the store's immediate update flow starts (request code 70, which the settings screen checks).
 */
class AppUpdateInfoCallback(
    private val viewModel: SettingsViewModel,
    private val activity: Activity,
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            viewModel.configFetcher.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 70)
        }
    }
}
