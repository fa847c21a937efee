/*
 * Steps the web view back through its history; when none is left, reports an aborted result and
 * passes the press on to the activity.
 */
package authui.back

import androidx.activity.OnBackPressedCallback
import app.authui.AuthUiEvent
import app.channel.ResultState
import no.tv2.android.lib.authui.webview.WebViewFragment

internal class BackPressCallback(private val owner: WebViewFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (owner.binding?.rightWebView?.canGoBack() == true) {
            owner.binding?.rightWebView?.goBack()
        } else {
            owner.authUIEventsApi.channel.addListener(AuthUiEvent(ResultState.AbortedState))
            // Removed first so the re-dispatched press skips this callback instead of coming back
            // here.
            remove()
            owner.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
