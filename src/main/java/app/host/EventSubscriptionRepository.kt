/*
 * Contract for event subscriptions: a suspending fetch yielding a session state flow, a stream of
 * subscribed team lists, and synchronous checks by match ID or match data.
 */
package app.host

import app.session2.SessionStateFlow
import kotlinx.coroutines.flow.Flow
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData

/**
 * Интерфейс репозитория подписок на события.
 */
interface EventSubscriptionRepository {
    suspend fun fetchSubscriptions(): SessionStateFlow

    fun observeSubscribedTeams(): Flow<List<String>>

    fun isSubscribed(matchId: String): Boolean

    fun isMatchSubscribed(
        eventSubscriptionMatchData: EventSubscriptionMatchData,
    ): Boolean
}
