package reelscreen

import r2.ViewEffect

/**
 * Tells the reels screen that playback was paused (true) or may run again (false).
 */
data class PlaybackPausedEffect(val isPaused: Boolean) : ViewEffect
