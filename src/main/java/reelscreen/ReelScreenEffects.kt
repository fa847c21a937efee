package reelscreen

import r2.ViewEffect

/** Sent once the reels screen has been opened and its first state tracked. */
class ScreenInitializedEffect : ViewEffect

/** Sent when reel playback is paused or resumed by the screen. */
data class PlaybackPausedEffect(val isPaused: Boolean) : ViewEffect
