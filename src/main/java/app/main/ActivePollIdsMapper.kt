package app.main

import G6.C_2
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollType
import l6.f

object ActivePollIdsMapper : f<List<PollEntity>, Any> {
    /**
     * Keeps ids of ACTIVE polls whose type is known. An empty input yields an empty id list.
     */
    override fun apply(result: List<PollEntity>): Any =
        C_2.c0(
            result.filter { it.pollStatusType == PollStatusType.ACTIVE && it.type != PollType.UNKNOWN }
                .map { it.id }
        )
}
