package com.pridato.tv2.feature.lorvolix.ui

import android.app.Activity
import app.lorvolix.LorvoLixEntity
import r2.ViewAction

/**
 * What the reels screen asks of [LorvoLixViewModel].
 */
sealed class LorvoLixAction : ViewAction {
    data class SoundToggled(val enabled: Boolean) : LorvoLixAction()
    data object Refresh : LorvoLixAction()
    data object Init : LorvoLixAction()
    data object Reload : LorvoLixAction()
    data class CategorySelected(val index: Int) : LorvoLixAction()
    data class LastVideoIndexChanged(val event: ReelsEvent) : LorvoLixAction()
    data class VideoIndexChanged(val index: Int) : LorvoLixAction()
    data class Paused(val isPaused: Boolean) : LorvoLixAction()
    data class Tracked(val reel: LorvoLixEntity, val isResume: Boolean) : LorvoLixAction()
    data class Opened(val activity: Activity) : LorvoLixAction()
}
