/*
 * Lists the screen's inputs, from like, playback and sound toggles to analytics, review and
 * favourites validation requests.
 */
package com.pridato.tv2.feature.lorvolix.ui

import android.app.Activity
import r2.ViewAction
import r2.MultiTouchAction as ViewEvent
import app.lorvolix.LorvoLixEntity

/**
 * Every action reaches LorvoLixViewModel.onAction through LorvoLixAction. Those that also
 * implement ViewEvent carry that marker as well.
 */
sealed class LorvoLixUiAction : ViewAction {
    data class IsLikedChanged(val item: LorvoLixEntity, val isLiked: Boolean) : LorvoLixUiAction(),
        ViewEvent

    /**
     * PlayPause carries the item and the playing flag, but unlike IsLikedChanged it is not a
     * ViewEvent.
     */
    data class PlayPause(val item: LorvoLixEntity, val isPlaying: Boolean) : LorvoLixUiAction()
    data class SetSoundEnabled(val enabled: Boolean) : LorvoLixUiAction()
    data class SelectCategory(val index: Int) : LorvoLixUiAction(), ViewEvent
    data object SelectSavedReelsCategory : LorvoLixUiAction(), ViewEvent
    data class OnTrackReelAnalytics(val event: LorvoLixEvent) : LorvoLixUiAction()
    /**
     * The Activity is part of the data class, so equals, hashCode and toString include it.
     */
    data class ShowInAppReview(val activity: Activity) : LorvoLixUiAction()
    data class SaveCurrentVideoIndex(val index: Int) : LorvoLixUiAction(), ViewEvent
    data object ValidateFavourites : LorvoLixUiAction()
    /**
     * Dismiss is a plain object, not a data object, so its toString is the default
     * class-name-and-hash form.
     */
    object Dismiss : LorvoLixUiAction(), ViewEvent
}
