package com.pridato.tv2.feature.lorvolix.ui

import app.lorvolix.LorvoLixEntity
import reelscreen.SeekDirection

/**
 * Reel events the screen reports to LorvoLixViewModel for tracking (LastVideoIndexChanged).
 */
sealed class ReelsEvent {
    /**
     * The viewer left the reel at [index]. Times are in seconds: [currentTime] is the position
     * reached, [duration] the reel's length and [progress] the share watched in percent.
     */
    data class Seek(
        val index: Int,
        val title: String,
        val direction: SeekDirection,
        val currentTime: Long,
        val duration: Long,
        val progress: Long,
    ) : ReelsEvent()

    data class Opened(val reel: LorvoLixEntity) : ReelsEvent()

    /** Ends the viewing session: the count of opened reels starts again. */
    data object Reset : ReelsEvent()

    data object Tracked : ReelsEvent()

    data class CategoryChanged(val fromId: String, val toId: String, val toName: String) : ReelsEvent()

    /** Nothing to report. */
    data object Noop : ReelsEvent()
}
