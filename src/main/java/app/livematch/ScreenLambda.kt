package app.livematch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.feature.webview.melmevo.ui.dalreRel.DalreRelFragment
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import com.pridato.tv2.ui.news.NewsFragment

// Restart scope shared by several composables; kind selects which one is recomposed.
class ScreenLambda(
    val target: Any?,
    val changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // kind 0 takes a LiveMatchEntity, kind 1 a NewsFragment, and any other kind a
        // DalreRelFragment. A mismatched target throws ClassCastException.
        when (kind) {
            0 -> MatchOverview(target as LiveMatchEntity, composer, updateChangedFlags(changed or 1))
            1 -> (target as NewsFragment).Content(composer, updateChangedFlags(changed or 1))
            else -> (target as DalreRelFragment).Content(composer, updateChangedFlags(changed or 1))
        }
    }
}
