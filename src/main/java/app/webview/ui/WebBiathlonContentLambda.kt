/*
 * Compose restart lambda that calls the fragment's Content again. It forces the lowest bit on in
 * the captured flags, passes them through updateChangedFlags and ignores its own Int argument.
 */
package app.webview.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.pridato.tv2.feature.webview.melmevo.ui.webBiathlonWC.WebBiathlonWCFragment

internal class WebBiathlonContentLambda(
    private val fragment: WebBiathlonWCFragment,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        fragment.Content(
            composer,
            updateChangedFlags(changedFlags or 0b0001)
        )
    }
}
