package app.velvelia

import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaAction
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaEffect
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaViewModel
import app.webview.WebViewHelper

internal class ActionUrlFunction(
    private val viewModel: VelveLiaViewModel,
    private val action: VelveLiaAction
) : () -> VelveLiaEffect {

    override fun invoke(): VelveLiaEffect {
        // Precondition: action must be OpenVelveLiaSubPage; any other type throws
        // ClassCastException here, otherwise the smart cast exposes url.
        action as VelveLiaAction.OpenVelveLiaSubPage
        return VelveLiaEffect.ForceLoadSubPage(url = WebViewHelper.withAppMode(action.url))
    }
}
