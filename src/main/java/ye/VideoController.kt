package ye

import app.logging.Timber

/**
 * Plays a streaming-platform asset (a match's replay or one of its clips) from the match summary.
 * [play]'s authenticated flag tells the platform's player whether the user is logged in, which
 * decides whether the asset may be played. The app builds no player for these assets (its players
 * play reels, the onboarding clip and radio), so a request is logged and nothing plays.
 */
class VideoController {

    fun play(assetId: Long, authenticated: Boolean) {
        Timber.w("No player for streaming asset %d (logged in: %b)", assetId, authenticated)
    }
}
