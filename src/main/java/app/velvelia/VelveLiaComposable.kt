/*
 * A composable lambda that calls the fragment's BackButton again with the saved modifier and
 * content. The caller's changed value is ignored, and the stored flags get bit 0 set through
 * updateChangedFlags.
 */
package app.velvelia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment

class VelveLiaComposable(
    val fragment: VelveLiaFragment,
    val modifier: Modifier,
    val content: () -> Unit,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    // Recomposes the fragment's composable with the stored changed flags
    override fun invoke(composer: Composer, changed: Int) {
        fragment.BackButton(modifier, content, composer, updateChangedFlags(flags or 1))
    }
}
