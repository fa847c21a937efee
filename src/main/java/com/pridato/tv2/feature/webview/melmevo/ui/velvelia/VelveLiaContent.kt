/*
 * Draws the screen from the current view state and gives it a new dispatcher that sends user
 * actions to the fragment's view model.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.velvelia.VelveLiaViewState

@Composable
internal fun VelveLiaContent(fragment: VelveLiaFragment, state: State<VelveLiaViewState>) {
    fragment.VelveLiaScreen(
        state.value,
        ActionDispatcher(fragment.getViewModel()),
    )
}
