/*
 * Passes a match id to the match API and returns its live-match result unchanged.
 */
package app.matchdetails

import app.live.api.MatchApi
import com.pridato.tv2.network.domain.entity.LiveMatchEntity

class GetLiveMatchUseCase(
    private val repository: MatchApi
){
    suspend operator fun invoke(matchId: String): Result<LiveMatchEntity> {
        return repository.getLiveMatch(matchId)
    }
}
