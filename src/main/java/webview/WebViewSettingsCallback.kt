package webview

import android.os.Bundle
import android.webkit.WebView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.pridato.tv2.ui.settings.SettingsViewModel

// Kind 0 saves the WebView state and hands it to the target callback;
// any other kind marks an available app update on the settings view model.
class WebViewSettingsCallback(private val kind: Int, private val target: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?) = when (kind) {
        0 -> {
            // A mismatched argument throws ClassCastException here instead of being ignored.
            p1 as WebView
            val bundle = Bundle()
            p1.saveState(bundle)
            @Suppress("UNCHECKED_CAST")
            (target as (Bundle) -> Unit).invoke(bundle)
        }
        else -> {
            p1 as AppUpdateInfo
            val settingsViewModel = target as SettingsViewModel
            if (p1.updateAvailability() == 2 && p1.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                // If uiState.value is null, copy is skipped and the state stays null.
                settingsViewModel.uiState.value = settingsViewModel.uiState.value?.copy(isNewVersionAvailable = true)
            }
            // Both branches must yield a value to satisfy the (Any?) -> Any? signature.
            Unit
        }
    }
}
