package app.compose.lorvolix

import androidx.media3.exoplayer.ExoPlayer
import r2.ScreenState

/**
 * UI state for reel video preview item
 */
data class ReelPreviewItemState(
    val isLoading: Boolean,
    val isError: Boolean,
    val player: ExoPlayer?
) : ScreenState
