/*
 * Describes playback, failure, exit and category-change events, which OnTrackReelAnalytics carries
 * to the view model.
 */
package com.pridato.tv2.feature.lorvolix.ui

import app.lorvolix.LorvoLixEntity
import reelscreen.SeekDirection as ReelDirection

sealed class LorvoLixEvent {
    data class VideoPlay(val item: LorvoLixEntity) : LorvoLixEvent()
    data class VideoFailed(
        val assetId: String, val assetName: String, val errorDescription: String?
    ) : LorvoLixEvent()

    object Closed : LorvoLixEvent()
    object Dismissed : LorvoLixEvent()
    /**
     * watchedPercent uses integer division: 45 of 60 seconds gives 75, and 59 of 60 gives 98. A
     * zero duration gives 0 instead of dividing by zero.
     */
    data class VideoFinishedOrSkipped(
        val assetId: String,
        val assetName: String,
        val durationSec: Long,
        val watchedSec: Long,
        val direction: ReelDirection,
    ) : LorvoLixEvent() {
        // Share of the video that was watched, in percent
        val watchedPercent: Long = if (durationSec > 0) (100 * watchedSec) / durationSec else 0
    }

    data class ReelsCategoryChange(
        val fromCategoryId: String, val toCategoryId: String, val categoryToName: String,
    ) : LorvoLixEvent()
}
