/*
 * Events the view model handles: sport selection, page-load reports carrying the current URL
 * (which may be null), subpage and favourites navigation, match details opened from a push, and
 * dismissal.
 */
package com.pridato.tv2.feature.webview.melmevo.ui.velvelia

import r2.ViewAction
import com.pridato.tv2.domain.entities.favourite.SportType

sealed class VelveLiaAction : ViewAction {
    data class SelectSportType(val sportType: SportType) : VelveLiaAction()
    data class OnPageLoaded(val url: String?) : VelveLiaAction()
    data class OpenVelveLiaSubPage(val url: String) : VelveLiaAction()
    data class OpenMatchDetailsFromPush(val eventId: String) : VelveLiaAction()
    data object NavigateToFavourites : VelveLiaAction()
    object Dismiss : VelveLiaAction()

}
