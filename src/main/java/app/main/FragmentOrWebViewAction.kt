/*
 * Acts on its argument by kind: 0 dismisses the first child fragment of a NavHostFragment when
 * that fragment implements Dismissible, and any other value switches a WebView to a hardware
 * layer.
 */
package app.main

import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import app.host.Dismissible

class FragmentOrWebViewAction(val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        if (kind == 0) {
            val navHostFragment = p1 as NavHostFragment
            val fragment =
                navHostFragment.childFragmentManager.fragments.firstOrNull() as? Dismissible
            fragment?.dismiss()
        } else {
            val webView = p1 as WebView
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }
}
