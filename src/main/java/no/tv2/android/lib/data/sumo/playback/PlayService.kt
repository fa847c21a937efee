/*
 * Forwards playback, download and playability requests to the Sumo data API, calling sumoApi.get()
 * anew for each request. Protocol defaults to DASH unless a caller passes another value.
 */
package no.tv2.android.lib.data.sumo.playback

import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

class PlayService(
    private val sumoApi: n5.a<SumoDataApi.ApiSumoApi>
) {
    /**
     * Arguments reach getPlay in the order id, protocol, featureSupportProperties, body;
     * featureSupportProperties stays null unless given.
     */
    fun getPlayback(
        id: String,
        playApiRequest: PlayApiRequest,
        featureSupportProperties: String? = null,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): N5.m<PlayApiResponse> {
        return sumoApi.get().getPlay(id, protocol, featureSupportProperties, playApiRequest)
    }

    fun getDownload(
        id: String,
        playApiRequest: PlayApiRequest,
        protocol: String = PLAYBACK_PROTOCOL_DASH
    ): N5.m<PlayApiResponse> {
        val download = sumoApi.get().getDownload(id, protocol, playApiRequest)
        // Reuses the source's own observable form when it offers one.
        val observable: N5.d<PlayApiResponse> = if (download is U5.b<*>) {
            @Suppress("UNCHECKED_CAST")
            (download as U5.b<PlayApiResponse>).b()
        } else {
            a6.g(download)
        }
        return X5.l(X5.j(observable))
    }

    fun checkPlayback(assetId: Long, playApiRequest: PlayApiRequest): N5.m<Boolean> {
        val response = sumoApi.get().checkPlay(assetId, playApiRequest)
        // The result becomes the isSuccessful flag of the response's a member, so an unsuccessful
        // reply yields false rather than an error.
        val isSuccessful = a6.c(response) { it.a.isSuccessful }
        // Any error while checking counts as not playable.
        return a6.e(isSuccessful) { false }
    }

    companion object {
        /**
         * Public so callers can ask for HLS in place of the private DASH default.
         */
        const val PLAYBACK_PROTOCOL_HLS = "HLS"
        private const val PLAYBACK_PROTOCOL_DASH = "DASH"
    }
}
