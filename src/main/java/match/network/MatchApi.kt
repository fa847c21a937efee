package match.network

import com.pridato.tv2.network.data.response.MatchMetadataResponse
import com.pridato.tv2.network.data.response.MatchResponseDto
import ia.f
import ia.s_2

interface MatchApi {
    @f("/v3/football/matches/{eventId}/result")
    suspend fun getMatchResult(
        @s_2("eventId") eventId: String
    ): MatchResponseDto

    /**
     * Metadata is under /v3/matches, while results are under /v3/football/matches.
     */
    @f("/v3/matches/{eventId}/metadata")
    suspend fun getMatchMetadata(
        @s_2("eventId") eventId: String
    ): MatchMetadataResponse
}
