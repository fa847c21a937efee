/*
 * Submits one chosen option for one poll through the view model when RxJava runs this Action.
 */
package app.quiz.callbacks

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import com.pridato.tv2.ui.quiz.QuizViewModel
import io.reactivex.rxjava3.functions.Action

class OptionSubmitAction(private val viewModel: QuizViewModel, private val pollEntity: PollEntity, private val optionToSubmit: PollOptionEntity) :
    Action {

    /**
     * blockingAwait holds the calling thread until the vote Completable finishes and rethrows its
     * error out of run.
     */
    override fun run() {
        viewModel.sendVote(pollEntity, optionToSubmit)
            .blockingAwait()
    }

}
