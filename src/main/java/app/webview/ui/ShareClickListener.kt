/*
 * Shares the fragment's last loaded URL through the system chooser as plain text, as both subject
 * and body.
 */
package app.webview.ui

import android.content.Intent
import android.view.View
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment

class ShareClickListener(
    private val fragment: WebBiathlonWCFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks are ignored while the fragment is detached or being removed, so no activity is
        // started from a fragment that is leaving.
        if (!fragment.isDetached && !fragment.isRemoving) {
            // Resolves the lazily created view model before sharing
            fragment.viewModel
            val url = fragment.webViewState.lastLoadedUrl
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, url)
            intent.putExtra(Intent.EXTRA_TEXT, url)
            fragment.startActivity(Intent.createChooser(intent, null))
        }
    }
}
