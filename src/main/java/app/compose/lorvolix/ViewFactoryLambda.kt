/*
 * Serves as a function object with two behaviours chosen by player. With 0 it creates a PlayerView
 * for a Context, with its controls hidden and bound to the given ExoPlayer. Any other value sets
 * up a WebView for ChampionsLeagueBettingFragment.
 */
package app.compose.lorvolix

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment

class ViewFactoryLambda(
    private val card: Any,
    private val player: Int
    // Groups PlayerView factory block (player=0) and WebView setup block (player!=0)
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (player) {
            0 -> {
                val context = p1 as Context
                val exoPlayer = card as ExoPlayer
                return PlayerView(context).apply {
                    useController = false
                    this.player = exoPlayer
                }
            }

            else -> {
                val webView = p1 as WebView
                val fragment = card as ChampionsLeagueBettingFragment
                // Stores the WebView on the fragment first. It then enables a hardware layer and
                // exposes the view model's stateHolder to page scripts under the bridge name
                // given.
                fragment.webView = webView
                webView.apply {
                    setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    addJavascriptInterface(fragment.viewModel.stateHolder, "TV2JSBridge")
                }
                return Unit
            }
        }
    }
}
