package app.ui2

import analytics.events.InteractionEvent
import androidx.lifecycle.viewModelScope
import app.settings.actions.logOut
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

/**
 * target must match index: 0 a function, 1 a MelmevoApplication, 2 a Runnable, otherwise a
 * SettingsFragment. Casts run when the lambda is invoked.
 */
fun dialogClickActions(target: Any, index: Int): () -> Unit {
    when (index) {
        0 -> return { (target as () -> Unit).invoke() }
        1 -> return { (target as MelmevoApplication).session.clearSession() }
        2 -> return { (target as Runnable).run() }
        else -> return {
            val target = target as SettingsFragment
            target.snowplowTrackingController.trackUserAction(InteractionEvent.SettingsButtonClicked("Sign out"))
            val viewModel = target.viewModel
            viewModel.viewModelScope.launch { viewModel.logOut() }
            // The auth sign-out runs only while the fragment has an activity.
            target.activity?.let { target.navController.authService.get().signOut(it) }
        }
    }
}
