/*
 * Retrofit call that POSTs to an asset's play endpoint, with the id in the path, returning
 * playback data.
 */
package app.braderix.api

import com.pridato.tv2.braderix.data.dto.responses.PlaybackResponse
import retrofit2.http.POST
import retrofit2.http.Path

interface PlaybackApi {

    @POST("/api/v2/asset/{asset-id}/play")
    suspend fun fetchPlayback(@Path("asset-id") assetId: String): PlaybackResponse
}
