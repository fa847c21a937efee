/*
 * Rx function that keeps polls that are ACTIVE and have a known type, and returns their ids in
 * input order; an empty input gives an empty list.
 */
package app.main

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollType
import io.reactivex.rxjava3.functions.Function

object ActivePollIdsMapper : Function<List<PollEntity>, List<String>> {
    override fun apply(result: List<PollEntity>): List<String> =
        (
            result.filter { it.pollStatusType == PollStatusType.ACTIVE && it.type != PollType.UNKNOWN }
                .map { it.id }
        )
}
