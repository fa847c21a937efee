/*
 * Refreshes both badges: active chats first, then unseen polls.
 */
package app.moremenu

import com.pridato.tv2.ui.moremenu.MoreMenuViewModel

internal suspend fun MoreMenuViewModel.refreshBadgeCounts() {
    fetchActiveChatsCount()
    fetchNotSeenPollsCount()
}
