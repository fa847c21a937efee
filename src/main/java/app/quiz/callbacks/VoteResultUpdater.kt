/*
 * Sets each poll option item's percentage from a fresh result for one question and then redraws
 * the list.
 */
package app.quiz.callbacks

import app.ui3.getOptionPercentage
import com.pridato.tv2.domain.entities.polls.PollQuestionEntity
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import com.pridato.tv2.ui.quiz.QuizFragment

class VoteResultUpdater(private val fragment: QuizFragment, private val results: PollResultEntity) :
    (PollQuestionEntity, PollVote) -> Unit {
    override fun invoke(question: PollQuestionEntity, vote: PollVote) {
        fragment.apply {
            results.apply {
                val r = this
                // Percentages are looked up by the question's id and each option's id; with null
                // pollItems, only the redraw happens.
                pollItems?.forEach {
                    val percent = getOptionPercentage(r, question.id, it.option.id)
                    it.percentage = percent
                }

                // Every row is rebound, because any option's percentage may have changed.
                adapter.notifyDataSetChanged()
            }
        }
    }

}
