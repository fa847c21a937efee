package app.settings.actions

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.pridato.tv2.ui.settings.SettingsViewModel

/**
 * Hands the result to the view model's handler with request code 70 when its status is 3.
 */
internal class LoginResultHandler(
    private val viewModel: SettingsViewModel,
    fragmentActivity: FragmentActivity,
) : lambdas.Function1<Any?, Any?> {

    private val activity: Activity = fragmentActivity
    private val requestCode = 70

    /**
     * Any other status is ignored. A p1 that is not an UpdateInfo throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val e = p1 as AppUpdateInfo

        if (e.updateAvailability() == 3) {
            viewModel.configFetcher.startUpdateFlowForResult(e, 1, activity, requestCode)
        }
        return Unit
    }
}
