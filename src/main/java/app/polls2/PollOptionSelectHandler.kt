/*
 * Records the option a user picks in a multi-question poll as that question's single answer, then
 * enables the summary only once all questions are answered.
 */
package app.polls2

import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollVote

internal class PollOptionSelectHandler(private val owner: PollMultiGroupItem) : (PollOptionEntity) -> Unit {

    /**
     * Finished polls ignore picks. Any earlier vote for the same question is removed first, so
     * each question keeps at most one answer.
     */
    override fun invoke(option: PollOptionEntity) {
        if (!owner.isFinished()) {
            owner.answers.firstOrNull { it.questionId == option.questionId }?.let {
                owner.answers.remove(it)
            }
            owner.answers.add(
                PollVote(
                    pollId = owner.pollEntity.id,
                    questionId = option.questionId,
                    optionId = option.id,
                    deviceId = owner.pollCallback.deviceId()
                )
            )
            owner.summaryItem?.apply {
                enabled = owner.allQuestionsAnswered()
                notifyChanged()
            }
        }
    }
}
