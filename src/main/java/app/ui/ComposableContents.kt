package app.ui

import androidx.lifecycle.Observer
import com.pridato.tv2.ui.launch.LaunchState
import com.pridato.tv2.ui.launch.LauncherActivity

/**
 * Follows the launcher's state: once the start may continue, the main screen opens and the
 * launcher leaves the back stack. The initial null changes nothing.
 */
class ComposableContents(private val activity: LauncherActivity) : Observer<LaunchState?> {
    override fun onChanged(value: LaunchState?) {
        if (value is LaunchState.ContinueState) {
            activity.openMainActivity()
            activity.finish()
        }
    }
}
