/*
 * Suspending shortcut that asks the view model to fetch active chats.
 */
package app.moremenu

import com.pridato.tv2.ui.moremenu.MoreMenuViewModel

internal suspend fun MoreMenuViewModel.loadActiveChatsCount() {
    fetchActiveChatsCount()
}
