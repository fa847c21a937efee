/*
 * A closed set of view actions for the more menu, so a when over them can cover every case.
 */
package com.pridato.tv2.ui.moremenu

import com.pridato.tv2.domain.entities.moremenu.MenuItem
import r2.ViewAction

sealed class MoreMenuAction : ViewAction {
    object NoOpAction : MoreMenuAction()
    data class OnMenuItemClickedAction(val menuItem: MenuItem) : MoreMenuAction()
    data class OnAppLinkClickedAction(val title: String) : MoreMenuAction()
}
