package app.notifications

import app.poll.item.PollQuestionItem
import app.polls2.PollHeaderItem
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.functions.Consumer

/**
 * This device's votes on a finished quiz, read when its card is bound: each question row of the
 * card is given the vote cast on it (or none) and redrawn.
 */
class PollVotesConsumer(private val item: PollHeaderItem) : Consumer<List<PollVote>> {
    override fun accept(votes: List<PollVote>) {
        item.entries.filterIsInstance<PollQuestionItem>().forEach { question ->
            question.selectedVote = votes.firstOrNull { it.questionId == question.questionEntity.id }
            question.notifyChanged()
        }
    }
}
