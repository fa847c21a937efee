package livematch

import com.pridato.tv2.network.domain.entity.LiveMatchEntity

/**
 * Where the live-score bubble reads its match from.
 */
interface ServiceProvider {
    suspend fun getLiveMatch(matchId: String): Result<LiveMatchEntity>
}
