/*
 * Watches the session state flow for the settings screen. Every state is logged, and only a
 * LoggedIn state makes the view model update its user id.
 */
package app.settings.actions

import app.logging.Timber as AppLog
import app.profile.state.SessionState
import com.pridato.tv2.ui.settings.SettingsFragment
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsEventCollector(private val fragment: SettingsFragment) {

    /**
     * Suspends while the session state flow is being collected. It returns only when the flow
     * completes or the calling coroutine is cancelled.
     */
    suspend fun collect() {
        fragment.viewModel.sessionWatcher.observeState().collect(ProfileStateCollector(fragment))
    }

    private class ProfileStateCollector(private val fragment: SettingsFragment) : FlowCollector<SessionState> {

        override suspend fun emit(value: SessionState) {
            AppLog.d("received event, profile state:: ${value.profileState}")
            if(value is SessionState.LoggedIn) {
                fragment.viewModel.updateUserId()
            }
        }
    }
}
