/*
 * Turns field1 into a no-argument action chosen by factoryId, and any id other than 0 or 1 takes
 * the QuizFragment branch.
 */
package lorvolix.ui

import app.polls2.PollItem
import com.pridato.tv2.ui.quiz.QuizFragment

class ActionLambda(
    private val field1: Any?,
    private val factoryId: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (factoryId) {
            0 -> {
                (field1 as () -> Unit).invoke()
            }

            1 -> {
                val item = field1 as PollItem
                // Passing CallbackLambda with id 1 means whatever submitVote invokes as its
                // callback runs the PollItem branch of CallbackLambda.
                item.target.voteService.submitVote(
                    item.target.pollId,
                    item.target.choice,
                    CallbackLambda(item, 1)
                )
            }

            else -> (field1 as QuizFragment).handleBack()
        }
    }
}
