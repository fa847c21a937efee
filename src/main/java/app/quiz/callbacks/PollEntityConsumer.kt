package app.quiz.callbacks

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.ui.quiz.QuizViewModel

/**
 * Forwards each emitted poll to the view model, with null as the second argument.
 */
class PollEntityConsumer(private val viewModel: QuizViewModel) : l6.e<PollEntity> {
    override fun accept(result: PollEntity) {
        viewModel.onPollUpdated(result, null)
    }
}
