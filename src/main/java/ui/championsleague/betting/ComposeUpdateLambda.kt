/*
 * Re-invokes the fragment's WebViewContent composable with the received composer. It passes the
 * stored changed flags, with the lowest bit set, through updateChangedFlags, and it ignores the
 * incoming changed argument.
 */
package ui.championsleague.betting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.feature.webview.melmevo.ui.championsLeagueBetting.ChampionsLeagueBettingFragment

/**
 * Recomposition callback for [ChampionsLeagueBettingFragment.WebViewContent].
 */
internal class ComposeUpdateLambda(
    private val fragment: ChampionsLeagueBettingFragment,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        fragment.WebViewContent(composer, updateChangedFlags(changedFlags or 1))
    }
}
