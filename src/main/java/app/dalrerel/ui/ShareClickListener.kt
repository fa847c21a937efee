/*
 * Shares the fragment's last loaded URL as plain text through a system chooser, using it as both
 * subject and body; clicks while the fragment is detached or being removed do nothing.
 */
package app.dalrerel.ui

import android.content.Intent
import android.view.View
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment

class ShareClickListener(
    private val fragment: DalreRelFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.isDetached || fragment.isRemoving) return
        val vm = fragment.viewModel
        val url = fragment.webViewState.lastLoadedUrl
        val sendIntent = Intent().apply {
            action = "android.intent.action.SEND"
            type = "text/plain"
            putExtra("android.intent.extra.SUBJECT", url)
            putExtra("android.intent.extra.TEXT", url)
        }
        // A null title gives the chooser no custom heading.
        val shareIntent = Intent.createChooser(sendIntent, null as String?)
        fragment.startActivity(shareIntent)
    }
}
