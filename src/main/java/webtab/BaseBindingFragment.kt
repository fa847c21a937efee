package webtab

import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.feature.webview.melmevo.ui.dynamic.DynamicWebTabFragment
import webui.WebUiInjector

/**
 * Hilt base of the event web tab: the fragment names its binding, and is injected through the
 * fragment component's WebUiInjector role.
 */
abstract class BaseBindingFragment<T : ViewBinding> : HiltBindingFragmentBase<T>() {
    override fun injectInto(component: Any) {
        (component as WebUiInjector).injectDynamicWebTabFragment(this as DynamicWebTabFragment)
    }
}
