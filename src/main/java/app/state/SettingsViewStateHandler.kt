package app.state

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import com.pridato.tv2.ui.settings.SettingsViewModel

/**
 * The settings screen's answer to the store's update info (kind 1, the one the app uses): an
 * available update marks the state, so the update banner shows.
 */
class SettingsViewStateHandler(
    private val viewModel: SettingsViewModel,
    private val kind: Int,
) : lambdas.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val info = p1 as AppUpdateInfo
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            viewModel.uiState.value = viewModel.uiState.value?.copy(isNewVersionAvailable = true)
        }
        return Unit
    }
}
