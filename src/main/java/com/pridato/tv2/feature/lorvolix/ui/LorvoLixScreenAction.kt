package com.pridato.tv2.feature.lorvolix.ui

import android.app.Activity
import app.lorvolix.LorvoLixEntity
import r2.ViewAction

/**
 * The reels screen's actions, handled by LorvoLixViewModel. The page-level actions of one reel
 * (load, save, share, log in) are items.LorvoLixAction.
 *
 * (LorvoLixAction.kt holds a dispatcher class of another version under the same name; it is not
 * part of the build.)
 */
sealed class LorvoLixAction : ViewAction {
    data class SoundToggled(val enabled: Boolean) : LorvoLixAction()

    /** Reloads the reel categories from remote config. Sent on every resume of the screen. */
    data object Refresh : LorvoLixAction()

    /** The screen was shown: reports it as viewed. */
    data object Init : LorvoLixAction()

    /** Selects the saved-reels category. */
    data object Reload : LorvoLixAction()

    /** Selects the category at [index]; an index past the last category means saved reels. */
    data class CategorySelected(val index: Int) : LorvoLixAction()

    /** A reel event for tracking, see [ReelsEvent]. */
    data class LastVideoIndexChanged(val event: ReelsEvent) : LorvoLixAction()

    /** The pager settled on the page at [index]; kept so a resume returns to it. */
    data class VideoIndexChanged(val index: Int) : LorvoLixAction()

    data class Paused(val isPaused: Boolean) : LorvoLixAction()

    /** The current reel started (isResume) or stopped playing. */
    data class Tracked(val reel: LorvoLixEntity, val isResume: Boolean) : LorvoLixAction()

    /** The screen hands over its activity, for the in-app review sheet. */
    data class Opened(val activity: Activity) : LorvoLixAction()

    /** One of the buttons of the promo message dialog was pressed: the dialog is not shown again. */
    data object RemoteConfigUpdated : LorvoLixAction()
}
