/*
 * Copies every checked-state change of a compound button into the debug settings' enabled flag on
 * the debug configuration view model.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.pridato.tv2.ui.debugConfiguration.DebugConfigurationFragment

class DebugToggleListener(private val fragment: DebugConfigurationFragment) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.debugSettings.enabled = isChecked
    }
}
