package ui.championsleague.betting

import app.hilt.HiltBindingFragmentBase
import betting.BettingInjector
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment
import databinding.ChampionsLeagueBettingBinding

/**
 * Hilt base of the Champions League betting tab: binds champions_league_betting and injects the
 * fragment through the fragment component's BettingInjector role.
 */
abstract class WebViewFragment : HiltBindingFragmentBase<ChampionsLeagueBettingBinding>() {
    override fun injectInto(component: Any) {
        (component as BettingInjector).injectChampionsLeagueBettingFragment(this as ChampionsLeagueBettingFragment)
    }
}
