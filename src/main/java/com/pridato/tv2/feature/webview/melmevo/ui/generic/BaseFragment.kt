package com.pridato.tv2.feature.webview.melmevo.ui.generic

import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import webviewinject.WebViewInjector

/**
 * Hilt base of the generic web screen: injects the fragment through the fragment component's
 * WebViewInjector role.
 */
abstract class BaseFragment<T : ViewBinding> : HiltBindingFragmentBase<T>() {
    override fun injectInto(component: Any) {
        (component as WebViewInjector).injectGenericWebFragment(this as GenericWebFragment)
    }
}
