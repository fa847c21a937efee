package app.livematch

import app.matchdetails.GetLiveMatchUseCase
import com.pridato.tv2.network.domain.entity.LiveMatchEntity
import livematch.ServiceProvider

/**
 * Gives the live-score bubble its match through the live-match use case.
 */
class LiveMatchProvider(private val getLiveMatch: GetLiveMatchUseCase) : ServiceProvider {
    override suspend fun getLiveMatch(matchId: String): Result<LiveMatchEntity> = getLiveMatch.invoke(matchId)
}
