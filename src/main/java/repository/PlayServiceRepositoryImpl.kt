/*
 * Fetches playback details by ID and maps them to an entity, with the call wrapped by safeCall.
 */
package repository

import app.reels.paging.ReelsDetailSource
import app.braderix.api.PlaybackApi
import network.result.safeCall

class PlayServiceRepositoryImpl(
    private val api: PlaybackApi
) : ReelsDetailSource {
    override suspend fun getPlayback(id: String) = safeCall {
        api.fetchPlayback(id).toEntity()
    }
}
