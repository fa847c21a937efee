package app.clicks

import androidx.appcompat.app.AlertDialog
import com.pridato.tv2.ui.settings.SettingsFragment

/**
 * A fragment's button click. Kind 3 (the settings screen's "tba" button, the one the app uses)
 * tells of features still to come: a dialog with the remote-config "coming soon" title and text
 * that the settings state carries.
 */
class FragmentClickAction(
    private val fragment: Any,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        val settings = fragment as SettingsFragment
        val context = settings.context ?: return
        val state = settings.viewModel.uiState.value ?: return
        AlertDialog.Builder(context)
            .setTitle(state.comingSoonTitle)
            .setMessage(state.comingSoonMessage)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
