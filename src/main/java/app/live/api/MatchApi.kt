/*
 * Suspend calls that load a live match by URL or match metadata by id, each wrapped in a Result.
 */
package app.live.api

import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import com.pridato.tv2.network.domain.entity.v3.MatchMetadataEntity

interface MatchApi {

    suspend fun getLiveMatch(url: String): Result<LiveMatchEntity>
    suspend fun getMatchMetadata(matchId: String): Result<MatchMetadataEntity>
}
