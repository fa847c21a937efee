package observers

import androidx.lifecycle.Observer
import no.tv2.android.lib.radioui.view.widget.RadioQuickAccessPanel

/** Shows or hides the radio panel when the radio starts or stops. */
class VisibilityObserver(private val panel: RadioQuickAccessPanel) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = panel.updateVisibility()
}
