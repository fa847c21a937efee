/*
 * A single function type covering four roles by kind: 0 completes an emitter, 1 disposes a
 * subscription, 2 reports a changed URL to a poll item, and any other kind sets up a WebView for a
 * VelveLiaFragment.
 */
package app.callbacks3

import android.webkit.WebView
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import app.polls2.PollItem2

class ViewEventHandler(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val p = p0
        when (kind) {
            0 -> {
                val self = target as io.reactivex.rxjava3.core.CompletableEmitter
                self.onComplete()
                return Unit
            }
            1 -> {
                (target as io.reactivex.rxjava3.disposables.Disposable).dispose()
                return Unit
            }
            2 -> {
                val url = p as String
                val item = target as PollItem2
                item.pollCallback.onUrlChanged(url)
                return Unit
            }
            else -> {
                // The fragment keeps the view and attaches it to its tracker. Two repositories are
                // exposed to page JavaScript as SportJSBridge and TV2JSBridge.
                val webView = p as WebView
                val fragment = target as VelveLiaFragment
                fragment.webView = webView
                fragment.tracker.attachWebView(webView)
                webView.addJavascriptInterface(fragment.viewModel.teamRepository, "SportJSBridge")
                webView.addJavascriptInterface(fragment.viewModel.matchRepository, "TV2JSBridge")
                return Unit
            }
        }
    }
}
