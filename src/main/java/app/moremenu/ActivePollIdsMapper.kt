/*
 * Turns a list of polls into the ids of polls that are active and of a known type, as an RxJava
 * function that can be passed to a map step.
 */
package app.moremenu

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollStatusType
import com.pridato.tv2.domain.entities.polls.PollType
import io.reactivex.rxjava3.functions.Function

internal object ActivePollIdsMapper : Function<List<PollEntity>, List<String>> {
    override fun apply(result: List<PollEntity>): List<String> {
        return (
            result
                .filter { it.pollStatusType == PollStatusType.ACTIVE && it.type != PollType.UNKNOWN }
                .map { it.id }
            ).toList()
    }
}
