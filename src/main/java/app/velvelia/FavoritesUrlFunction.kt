/*
 * Builds an effect that force-loads the live-sport favourites sub-page, appending a fixed path to
 * the event repository's base URL and passing the result through WebViewHelper.withAppMode.
 */
package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaEffect
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel
import app.webview.WebViewHelper

internal class FavoritesUrlFunction(private val viewModel: VelveLiaViewModel) : () -> VelveLiaEffect {

    override fun invoke(): VelveLiaEffect {
        return VelveLiaEffect.ForceLoadSubPage(
            url = WebViewHelper.withAppMode(url = viewModel.eventRepository.webVelveLiaBaseUrl + "/livesport/favoritter")
        )
    }
}
