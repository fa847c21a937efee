package app.velvelia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.ActionDispatcher
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class VelveLiaActionComposable(
    val fragment: VelveLiaFragment,
    val uiState: VelveLiaViewState,
    val action: ActionDispatcher,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    // Recomposes the fragment's composable with the stored changed flags
    override fun invoke(composer: Composer, changed: Int) {
        // The caller's changed argument is dropped; the stored flags get bit 0 set, so
        // VelveLiaScreen is forced to recompose rather than skip.
        fragment.VelveLiaScreen(uiState, action, composer, updateChangedFlags(flags or 1))
    }
}
