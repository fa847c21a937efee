package app.moremenu

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollType

/**
 * Keeps ids of active polls whose type is known, in input order; an empty list gives no ids.
 */
internal object ActivePollIdsMapper : l6.f<List<PollEntity>, Any> {
    override fun apply(result: List<PollEntity>): Any {
        return G6.C_2.c0(
            result
                .filter { it.pollStatusType == PollStatusType.ACTIVE && it.type != PollType.UNKNOWN }
                .map { it.id },
        )
    }
}
