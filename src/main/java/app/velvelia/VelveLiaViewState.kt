/*
 * Immutable screen state: the sports on offer and the selected one, an optional base URL, push id
 * and toolbar title, and two flags for UI options.
 */
package app.velvelia

import r2.ScreenState
import com.pridato.tv2.domain.entities.favourite.SportType

data class VelveLiaViewState(
    val sportTypes: List<SportType>,
    val selectedSportType: SportType,
    val baseUrl: String?,
    val idForPush: String?,
    val toolbarTitle: String?,
    val isFantasyBtnEnabled: Boolean,
    val shouldShowRemindersOptions: Boolean,
) : ScreenState
