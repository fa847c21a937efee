/*
 * Grades a list of the user's poll votes whenever a poll is emitted. It writes CORRECT or
 * INCORRECT into the view model's answers by question position. It then passes the poll already
 * shown in the UI state to the view model, along with the chosen option for that poll's first
 * question.
 */
package app.quizresults

import app.quiz.answers.AnswerState
import io.reactivex.rxjava3.functions.Consumer
import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.domain.entities.polls.PollVote
import com.pridato.tv2.ui.quiz.QuizViewModel

class PollResultConsumer(
    private val viewModel: QuizViewModel,
    private val votes: List<PollVote>
) : Consumer<PollEntity> {
    override fun accept(activePoll: PollEntity) {
        // Id of the first question of the poll currently shown
        val oldQuestionId = viewModel.uiState.value?.poll?.questions?.getOrNull(0)?.id

        // Score all votes against the correct options of the active poll
        var myCurrentVote: PollOptionEntity? = null
        // A question with no matching vote leaves its answer slot unchanged; if the poll has no
        // questions, nothing is graded, but onPollUpdated still runs with a null vote.
        activePoll.questions?.forEachIndexed { index, q ->
            val v = votes.find { it.questionId == q.id }
            if (v != null) {
                val correct  = q.options?.find { opt -> opt.correctAnswer }
                // For example, if question 1's correct option has id 7 and the vote's optionId is
                // 7, answers[1] becomes CORRECT.
                val isWinner = v.optionId == correct?.id
                viewModel.answers?.let { answers ->
                    // Only update answers that exist for this index
                    if (index > -1 && index < answers.size) {
                        answers[index] = if (isWinner) AnswerState.CORRECT else AnswerState.INCORRECT
                    }
                }
                // Only a vote on the first question of the poll shown in the UI state sets
                // myCurrentVote; if several questions match, the last one in the loop wins.
                if (oldQuestionId != null && oldQuestionId == v.questionId) {
                    myCurrentVote = q.options?.find { opt -> opt.id == v.optionId }
                }
            }
        }

        // This passes the poll from the UI state, not activePoll, and it is skipped when the UI
        // state holds no poll.
        viewModel.uiState.value?.poll?.let { currentPoll ->
            viewModel.onPollUpdated(currentPoll, myCurrentVote)
        }
    }
}
