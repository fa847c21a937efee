/*
 * Hosts WebViewHost in a Compose activity and checks that a URL loaded through the navigator
 * reaches the WebView the host creates. It also checks that the web and chrome clients passed in
 * write page start, progress, title and finish into the shared WebViewState. The state begins with
 * navigator-only content, so the WebView loads nothing until the navigator asks for it. The
 * clients are created by the test, so it can call their callbacks directly.
 */
package app.navigation2

import android.app.Application
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewHostTest {

    @Test
    fun navigatorLoadsIntoTheHostedWebViewAndClientsKeepTheState() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val state = WebViewState(WebContent.NavigatorOnly)
        // The navigator is only assigned inside composition, so it can be used only after the
        // looper has run the setContent block.
        lateinit var navigator: WebViewNavigator
        var readyView: WebView? = null
        // The test keeps references to both clients so it can call their callbacks itself instead
        // of waiting for a real page load.
        val client = BaseWebViewClient()
        val chrome = ChromeClient()

        activity.setContent {
            navigator = rememberWebViewNavigator()
            WebViewHost(
                state = state,
                navigator = navigator,
                onReady = { readyView = it },
                navigatorWebViewClient = client,
                chromeClient = chrome,
            )
        }
        // Runs the first composition, which creates the WebView and connects it to the navigator
        // before any load request.
        shadowOf(Looper.getMainLooper()).idle()

        // A URL asked for through the navigator reaches the WebView the host created.
        navigator.loadUrl("https://www.sportsite.example/sport/?mode=app&app=melmevo")
        // The navigator's request is handled on the main looper, so it is only passed to the
        // WebView after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = state.webView.value
        assertNotNull(webView)
        // onReady received the same instance that the state holds, not a second WebView.
        assertSame(webView, readyView)
        assertEquals("https://www.sportsite.example/sport/?mode=app&app=melmevo", shadowOf(webView).lastLoadedUrl)

        // The clients report the page's progress, title and URL into the state.
        client.onPageStarted(webView!!, "https://www.sportsite.example/sport/", null)
        assertEquals(LoadingState.Loading, state.loadingState.value)
        // The URL from onPageStarted is stored as the last loaded URL, separately from the loading
        // state.
        assertEquals("https://www.sportsite.example/sport/", state.lastLoadedUrl)
        chrome.onProgressChanged(webView, 50)
        // A progress of 50 out of 100 becomes Progress(0.5f).
        assertEquals(LoadingState.Progress(0.5f), state.loadingState.value)
        chrome.onReceivedTitle(webView, "Sport")
        assertEquals("Sport", state.pageTitle.value)
        client.onPageFinished(webView, "https://www.sportsite.example/sport/")
        // Finishing the page replaces the progress with Finished.
        assertEquals(LoadingState.Finished, state.loadingState.value)
    }
}
