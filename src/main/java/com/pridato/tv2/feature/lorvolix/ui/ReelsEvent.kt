package com.pridato.tv2.feature.lorvolix.ui

import app.lorvolix.LorvoLixEntity
import reelscreen.SeekDirection

/**
 * What happened to the reels feed, as the view model tracks it: a reel left by seeking, a reel
 * opened, the viewing session reset, a category change, or nothing to track.
 */
sealed class ReelsEvent {
    data class Seek(
        val index: Int,
        val title: String,
        val direction: SeekDirection,
        val currentTime: Long,
        val duration: Long,
        val progress: Long,
    ) : ReelsEvent()

    data class Opened(val reel: LorvoLixEntity) : ReelsEvent()

    data object Reset : ReelsEvent()

    data object Tracked : ReelsEvent()

    data class CategoryChanged(val fromId: String, val toId: String, val toName: String) : ReelsEvent()

    data object Noop : ReelsEvent()
}
