package app.jalnobex

import app.databinding.ChampionsLeagueBettingBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.feature.webview.melmevo.ui.jalnoBex.JalnoBexFragment
import jalnobex.JalnoBexInjector

/**
 * Hilt base of the web video tab: binds champions_league_betting and injects the fragment through
 * the fragment component's JalnoBexInjector role.
 */
abstract class BaseBindingFragment : HiltBindingFragmentBase<ChampionsLeagueBettingBinding>() {
    override fun injectInto(component: Any) {
        (component as JalnoBexInjector).injectJalnoBexFragment(this as JalnoBexFragment)
    }
}
