package app.jalnobex

import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment

internal class JalnoBexInitLambda(private val target: JalnoBexFragment) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // attach the Snowplow tracker to the web view
        target.pageHelper.attachWebView(webView)
        // Kept on the fragment so VelveLiaScriptCoroutine can reload this view with a new token;
        // until then, that reload is skipped.
        target.webView = webView

        // Setup JavaScript bridge
        webView.addJavascriptInterface(target.viewModel.analytics, "TV2JSBridge")
    }
}

// Binds the current player to the PlayerView inside the hosting view
internal class PlayerViewUpdateLambda(private val player: MutableState<ExoPlayer?>) : (View) -> Unit {
    override fun invoke(view: View) {
        // Throws if the view holds no PlayerView under this id; a null player detaches playback
        // from it.
        view.findViewById<PlayerView>(2131362580).player = player.value
    }
}
