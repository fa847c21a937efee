/*
 * Retrofit suspend endpoints keyed by the same event id. One fetches a football match result and
 * the other fetches the match metadata, each into its own response type.
 */
package match.network

import com.pridato.tv2.network.data.response.MatchMetadataResponse
import com.pridato.tv2.network.data.response.MatchResponseDto
import retrofit2.http.GET
import retrofit2.http.Path

interface MatchApi {
    @GET("/v3/football/matches/{eventId}/result")
    suspend fun getMatchResult(
        @Path("eventId") eventId: String
    ): MatchResponseDto

    @GET("/v3/matches/{eventId}/metadata")
    suspend fun getMatchMetadata(
        @Path("eventId") eventId: String
    ): MatchMetadataResponse
}
