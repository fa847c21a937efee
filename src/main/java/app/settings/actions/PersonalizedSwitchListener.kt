/*
 * Stores whether live is the default tab when the user flips the switch, updates the UI state, and
 * sends a tracking event.
 */
package app.settings.actions

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import analytics.events.InteractionEvent
import com.pridato.tv2.ui.settings.SettingsFragment

internal class PersonalizedSwitchListener(
    private val fragment: SettingsFragment,
) : OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {

        // Programmatic switch updates are not pressed, so they neither store the value nor send
        // the SettingsVelveliaDefaultTab event.
        if (buttonView.isPressed) {
            val viewModel = fragment.viewModel
            val settings = viewModel.preferences
            settings.setLiveAsDefault(isChecked)
            viewModel.uiState.value =
                viewModel.uiState.value?.copy(isLiveDefaultTab = isChecked)
            fragment.snowplowTrackingController.trackUserAction(
                InteractionEvent.SettingsVelveliaDefaultTab(
                    isChecked,
                )
            )
        }
    }

}
