/*
 * Full menu screen state: menu structure, login data and two badge counts.
 */
package app.moremenu

import r2.ScreenState
import com.pridato.tv2.domain.entities.moremenu.MoreMenuStructure

data class MoreMenuViewState(
    val moreMenuContent: MoreMenuStructure,
    val loginStateData: LoginStateData,
    val notSeenPollsCount: Int,
    val activeChatsCount: Int,
) : ScreenState
