package melmevo

import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment
import databinding.ChampionsLeagueBettingBinding

/**
 * Hilt base of the Euro tab: binds champions_league_betting and injects the fragment through the
 * fragment component's MelmevoInjector role.
 */
abstract class WebFragment : HiltBindingFragmentBase<ChampionsLeagueBettingBinding>() {
    override fun injectInto(component: Any) {
        (component as MelmevoInjector).injectWebEuro2024Fragment(this as WebEuro2024Fragment)
    }
}
