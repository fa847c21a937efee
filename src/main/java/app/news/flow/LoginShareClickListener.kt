/*
 * Handles action-panel clicks, choosing behaviour by the type code given at construction. A type
 * of 0 opens the portal login from a NewsFragment. Any other value shares the page currently shown
 * in a ChampionsLeagueBettingFragment's web view.
 */
package app.news.flow

import android.content.Intent
import android.view.View
import app.host.BindingFragment
import analytics.events.InteractionEvent
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import com.pridato.tv2.ui.news.NewsFragment

class LoginShareClickListener(private val target: BindingFragment<*>, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // The cast requires type 0 to be paired with a NewsFragment; any other fragment throws
            // ClassCastException on click.
            0 -> (target as NewsFragment).apply {
                // With no activity attached, neither the event nor the login happens.
                activity?.also { activity ->
                    imageLoader.trackUserAction(InteractionEvent.NewsLoginClicked)
                    tracker.openPortalLogin(activity)
                }
            }
            else -> (target as ChampionsLeagueBettingFragment).apply {
                if (!isDetached && !isRemoving) {
                    // Share the page currently shown in the web view
                    val url = webViewState.lastLoadedUrl
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, url)
                    intent.putExtra(Intent.EXTRA_TEXT, url)
                    startActivity(Intent.createChooser(intent, null))
                }
            }
        }
    }
}
