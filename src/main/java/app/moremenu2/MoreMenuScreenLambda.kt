/*
 * Holds the screen state and four callbacks in one object whose invoke composes
 * MoreMenuScreen.Content. A caller can prepare the screen once and render it later by calling it
 * like a function.
 */
package app.moremenu2

import androidx.compose.runtime.Composable
import app.moremenu.MoreMenuViewState
import app.moremenu.OnAppClicked
import app.moremenu.OnItemClicked
import app.moremenu.OnLoginClick
import app.moremenu.OnUserIndicatorClick

class MoreMenuScreenLambda(
    private val uiState: MoreMenuViewState,
    private val onLoginClick: OnLoginClick,
    private val onUserIndicatorClick: OnUserIndicatorClick,
    private val onItemClick: OnItemClicked,
    private val onAppClicked: OnAppClicked) {

    /**
     * Must be called from a composable context, because it forwards to a composable.
     */
    @Composable
    operator fun invoke() {
        MoreMenuScreen.Content(
            uiState = uiState,
            onLoginClick = onLoginClick,
            onUserIndicatorClick = onUserIndicatorClick,
            onItemClick = onItemClick,
            onAppClicked = onAppClicked
        )
    }
}
