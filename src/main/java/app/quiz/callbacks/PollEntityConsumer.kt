/*
 * Forwards each emitted poll to the view model so that it can update its quiz state.
 */
package app.quiz.callbacks

import com.pridato.tv2.domain.entities.polls.PollEntity
import com.pridato.tv2.ui.quiz.QuizViewModel
import io.reactivex.rxjava3.functions.Consumer

class PollEntityConsumer(private val viewModel: QuizViewModel) : Consumer<PollEntity> {
    override fun accept(result: PollEntity) {
        // The poll goes on unchanged, with null as the second argument.
        viewModel.onPollUpdated(result, null)
    }
}
