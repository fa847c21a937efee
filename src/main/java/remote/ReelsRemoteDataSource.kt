package remote

import app.sumo.api.SumoApi

/**
 * The remote session the reels screen works against: the app hands the screen its session API
 * (AppComponent.getAuthSession()) in this place.
 */
typealias ReelsRemoteDataSource = SumoApi

/**
 * On a refresh of the reels screen the session token is fetched again, so that what the screen
 * loads next is read for the current session.
 */
suspend fun ReelsRemoteDataSource.refresh() {
    fetchToken()
}

/**
 * Playback paused or a reel left: the session holds no playback of its own, so there is nothing
 * remote to pause; the screen's tracking of the pause happens in the view model.
 */
@Suppress("UnusedReceiverParameter")
suspend fun ReelsRemoteDataSource.pause() = Unit
