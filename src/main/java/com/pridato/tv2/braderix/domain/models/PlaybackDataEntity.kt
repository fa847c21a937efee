/*
 * One playback entry with a nullable title, a nullable duration and optional playback info.
 */
package com.pridato.tv2.braderix.domain.models

data class PlaybackDataEntity (
    val assetTitle: String?,
    val duration: Double?,
    val recommendedPlaybackInfo: ReelPlaybackInfo?
)
