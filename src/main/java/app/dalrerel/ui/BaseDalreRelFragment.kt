package app.dalrerel.ui

import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment
import dalrerel.DalreRelInjector
import ui.championsleague.betting.ChampionsLeagueBettingBinding

/**
 * Hilt base of the fantasy tab: binds champions_league_betting and injects the fragment through
 * the fragment component's DalreRelInjector role.
 */
abstract class BaseDalreRelFragment : HiltBindingFragmentBase<ChampionsLeagueBettingBinding>() {
    override fun injectInto(component: Any) {
        (component as DalreRelInjector).injectDalreRelFragment(this as DalreRelFragment)
    }
}
