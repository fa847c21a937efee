package app.reels.paging

import com.pridato.tv2.braderix.domain.models.PlaybackEntity
import network.result.NetworkResult

interface ReelsDetailSource {
    /**
     * The playback info of an asset, or the status of the failure (GeoBlocked for HTTP 403).
     */
    suspend fun getPlayback(id: String): NetworkResult<PlaybackEntity>
}
