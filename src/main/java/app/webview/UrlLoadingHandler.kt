/*
 * Decides, for each URL the WebView is about to follow, whether the app takes it over or the page
 * loads it. Branches are tried top to bottom and the first match wins, so a video link carrying
 * r=refresh still opens as a reel. True means consumed and sets the client's urlIntercepted.
 * False, given only for tv2.no links already in app mode, lets the WebView load them. Opaque URIs
 * other than mailto and tel, such as about:blank, reach the final branch and are consumed without
 * loading.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.host.NavigationEvent
import app.logging.Timber

class UrlLoadingHandler(private val client: TvWebViewClient) : (WebView, Uri) -> Boolean? {

    override fun invoke(view: WebView, uri: Uri): Boolean? {
        val helper = client.webHelper
        Timber.forest.debug("interceptUrlLoading: $uri")
        return when {
            uri.scheme == "mailto" -> {
                startActivityOrLog(view) { Intent(Intent.ACTION_SENDTO, uri) }
                true
            }

            uri.scheme == "tel" -> {
                startActivityOrLog(view) { Intent(Intent.ACTION_DIAL, uri) }
                true
            }

            // The reel modal is used only while reels are enabled; otherwise a video link falls
            // through to the later branches.
            uri.isHierarchical && helper.isVideoUri(uri) && !client.reelsDisabled -> {
                Timber.forest.debug("Open reel from web $uri")
                helper.eventEmitter.emitSync(NavigationEvent.OpenReelModal(uri.toString()))
                true
            }

            // A link whose query has r=refresh reloads the current page instead of navigating.
            uri.isHierarchical && uri.getQueryParameter("r") == "refresh" -> {
                view.reload()
                true
            }

            uri.isHierarchical && uri.toString().contains("play.google.com") -> {
                startActivityOrLog(view) { browsableIntent(uri) }
                true
            }

            // Only the host is checked. The page's intent is started in a new task.
            uri.isHierarchical && "${uri.host}".contains("norsk-tipping") -> {
                startActivityOrLog(view) {
                    browsableIntent(uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                }
                true
            }

            uri.isHierarchical && helper.appUrlRouter.shouldHandle(uri) -> {
                helper.appUrlRouter.openExternal(uri)
                true
            }

            // Already in app mode: let the WebView load it itself
            uri.isHierarchical &&
                    uri.toString().contains("tv2.no") &&
                    uri.toString().contains("mode=app&app=melmevo") -> {
                false
            }

            uri.isHierarchical -> {
                view.loadUrl(WebViewHelper.withAppMode(uri.toString()))
                true
            }

            else -> true
        }.also { handled ->
            if (handled) {
                client.urlIntercepted = true
            }
        }
    }

    /** The link's intent as a browser starts one: only browsable activities, no component or selector from the page. */
    private fun browsableIntent(uri: Uri) = Intent.parseUri(uri.toString(), 0).apply {
        addCategory(Intent.CATEGORY_BROWSABLE)
        component = null
        selector = null
    }

    /** A link that can't be parsed, or that no app on the device can handle, is logged rather than thrown. */
    private fun startActivityOrLog(view: WebView, intent: () -> Intent) {
        try {
            view.context?.startActivity(intent())
        } catch (e: Exception) {
            Timber.forest.error(e)
        }
    }
}
