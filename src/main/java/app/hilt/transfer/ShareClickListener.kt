/*
 * Shares the web view's last loaded URL as plain text through the system chooser when tapped.
 */
package app.hilt.transfer

import android.content.Intent
import android.view.View
import com.pridato.tv2.feature.webview.melmevo.ui.transferCenter.TransferCenterFragment

class ShareClickListener(private val fragment: TransferCenterFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Sharing is skipped while the fragment is detached or being removed.
        if (!fragment.isDetached && !fragment.isRemoving) {
            // Makes sure the view model has been created
            fragment.viewModel
            val state = fragment.webViewState
            val url = state.lastLoadedUrl
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, url)
                // The same URL fills both subject and text, and a null URL leaves both extras
                // null.
                putExtra(Intent.EXTRA_TEXT, url)
            }
            // A null chooser title leaves the system's default title.
            fragment.startActivity(Intent.createChooser(intent, null))
        }
    }
}
