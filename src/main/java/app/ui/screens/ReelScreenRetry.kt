/*
 * Holds a LorvoLixFragment and renders its ReelScreen composable whenever invoke is called from a
 * composition; the file-level opt-in covers experimental foundation APIs.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import androidx.compose.runtime.Composable
import com.pridato.tv2.feature.lorvolix.ui.LorvoLixFragment

class ReelScreenRetry(
    private val fragment: LorvoLixFragment,
) {
    @Suppress("ktlint:standard:function-naming")
    @Composable
    fun invoke() {
        fragment.ReelScreen()
    }
}
