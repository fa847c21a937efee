package reelscreen

import r2.ViewEffect

/**
 * Sent once the reels screen has reported that it was opened.
 */
class ScreenInitializedEffect : ViewEffect
