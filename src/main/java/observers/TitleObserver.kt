package observers

import android.widget.TextView
import androidx.lifecycle.Observer
import com.pridato.tv2.R
import no.tv2.android.lib.radioui.view.widget.RadioQuickAccessPanel

/** Shows the programme on air in the radio panel. */
class TitleObserver(private val panel: RadioQuickAccessPanel) : Observer<String?> {
    override fun onChanged(value: String?) {
        panel.findViewById<TextView>(R.id.radio_quick_access_panel_current_program_title)?.text = value.orEmpty()
    }
}
