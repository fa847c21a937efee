/*
 * Suspending shortcut that asks the view model to fetch unseen polls.
 */
package app.moremenu

import com.pridato.tv2.ui.moremenu.MoreMenuViewModel

internal suspend fun MoreMenuViewModel.loadNotSeenPollsCount() {
    fetchNotSeenPollsCount()
}
