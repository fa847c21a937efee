/*
 * Handles a click in one of two ways chosen by mode, casting the held fragment to the type that
 * mode expects, so a mismatched fragment throws ClassCastException.
 */
package app.obbetra

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment

/**
 * Mode 0 closes the match alert sheet; any other mode shares the current page of the Euro 2024 web view.
 */
public class SheetActionListener(
    private val fragment: Fragment,
    private val mode: Int,
) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (mode) {
            0 -> {
                (fragment as MatchAlertSheet).dismiss()
            }

            else -> {
                val f = fragment as WebEuro2024Fragment
                // Returns early in these states because startActivity on a fragment that is no
                // longer attached to an activity throws.
                if (f.isDetached || f.isRemoving) return
                val url = f.webViewState.lastLoadedUrl
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, url)
                    putExtra(Intent.EXTRA_TEXT, url)
                }
                f.startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }
}
