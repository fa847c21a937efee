package app.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.ui2.UiState
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity

class NavStateListener(val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Nothing changes unless the status bar is in use and a layout controller exists.
        if (activity.viewModel.isStatusBarInUse) {
            val layoutController = activity.layoutController
            if (layoutController != null) {
                val navId = destination.id
                // Enabled shows the banner (Content) only on the status bar destination and none
                // (Empty) elsewhere; disabled always hides it (Idle), whatever the destination.
                if (layoutController.isEnabled()) {
                    val state =
                        if (navId == R.id.navigation_statusbar_fragment) UiState.Content else UiState.Empty
                    layoutController.state.postValue(state)
                } else {
                    layoutController.state.postValue(UiState.Idle)
                }
            }
        }
    }
}
