/*
 * Holds the fragment and a changed-flags value so that its content composable can be invoked again
 * later through this function.
 */
package app.webview.melmevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.feature.webview.melmevo.ui.euro2024.WebEuro2024Fragment

class WebFragmentComposeContent(
    private val fragment: WebEuro2024Fragment,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The scopeFlags argument is ignored; the flags captured at construction are reused on every
     * call.
     */
    override fun invoke(composer: Composer, scopeFlags: Int) {
        // Recomposes the fragment content with the forced flag set.
        fragment.WebEuro2024Content(composer, updateChangedFlags(changed or 1))
    }

}
