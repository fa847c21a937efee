/*
 * Lays out the more-menu screen by splitting one MoreMenuViewState into parts. The login data goes
 * to a status row at the top, and the menu content with its two badge counts goes below it. Every
 * callback is passed through unchanged.
 */
package app.moremenu2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.moremenu.MoreMenuViewState
import app.moremenu.OnAppClicked
import app.moremenu.OnItemClicked
import app.moremenu.OnLoginClick
import app.moremenu.OnUserIndicatorClick
import app.theme.LocalExtendedColors

object MoreMenuScreen {

    @Composable
    fun Content(
        uiState: MoreMenuViewState,
        onLoginClick: OnLoginClick,
        onUserIndicatorClick: OnUserIndicatorClick,
        onItemClick: OnItemClicked,
        onAppClicked: OnAppClicked
    ) {
        // The background colour comes from the LocalExtendedColors provided by the surrounding
        // theme.
        Column(
            modifier = Modifier.background(LocalExtendedColors.current.secondaryBackground),
            verticalArrangement = Arrangement.Top
        ) {
            LoginStatusRow(uiState.loginStateData, onLoginClick, onUserIndicatorClick)
            // The unseen-polls count becomes pollsBadge and the active-chats count becomes
            // chatBadge. The login callbacks go only to the status row above.
            MoreMenuContent(
                moreMenuContent = uiState.moreMenuContent,
                pollsBadge = uiState.notSeenPollsCount,
                chatBadge = uiState.activeChatsCount,
                onItemClick = onItemClick,
                onAppClicked = onAppClicked
            )
        }
    }
}
