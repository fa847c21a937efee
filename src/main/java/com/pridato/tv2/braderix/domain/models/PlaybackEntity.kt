/*
 * Wraps a nullable list of playback data entries.
 */
package com.pridato.tv2.braderix.domain.models

data class PlaybackEntity (
    val data: List<PlaybackDataEntity>?
)
