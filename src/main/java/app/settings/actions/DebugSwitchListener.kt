/*
 * Handles user changes to the goals push switch by storing the preference and updating the UI
 * state, with no topic request.
 */
package app.settings.actions

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.pridato.tv2.ui.settings.SettingsFragment

/**
 * Stores the goals push setting and updates the UI state.
 */
internal class DebugSwitchListener(
    private val fragment: SettingsFragment,
) : OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {

        if (buttonView.isPressed) {
            val viewModel = fragment.viewModel
            val settings = viewModel.preferences
            val notificationsAllowed = settings.pushForGoalsEnabled
            // Turning the switch on while goals push is already enabled changes nothing. Turning
            // it off is always stored.
            val dataEnabled = isChecked && notificationsAllowed
            if (dataEnabled) {
                return
            }
            settings.pushForGoalsEnabled = isChecked
            // If uiState currently holds null, the safe call leaves it null.
            viewModel.uiState.value =
                viewModel.uiState.value?.copy(isSubscribedForPushGoals = isChecked)
        }
    }
}
