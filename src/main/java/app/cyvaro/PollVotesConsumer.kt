/*
 * Reacts to a list of poll votes by fetching the poll's document questions through the view
 * model's repository and handing the result, along with the votes, to a result consumer. The
 * resulting subscription is tracked in the view model's disposables.
 */
package app.cyvaro

import androidx.collection.ArrayMap
import app.quiz.callbacks.FetchVotesErrorHandler
import app.quizresults.PollResultConsumer
import com.pridato.tv2.ui.quiz.QuizViewModel
import com.pridato.tv2.domain.entities.polls.PollVote
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import java.util.concurrent.atomic.AtomicReference

internal class PollVotesConsumer : Consumer<List<*>> {

	val myViewModel: Any
	val pollId: Any

	constructor(myViewModel: QuizViewModel, pollId: String) {
		this.myViewModel = myViewModel
		this.pollId = pollId
	}

	constructor() {
		myViewModel = AtomicReference<Any>()
		pollId = ArrayMap<Any, Any>()
	}

	override fun accept(votes: List<*>) {
		val viewModel = myViewModel as QuizViewModel
		// An empty vote list starts no request. Elements that are not PollVote are dropped by
		// filterIsInstance before the list reaches the result consumer.
		if (votes.isNotEmpty()) {
			val votesRequest = viewModel.pollRepository.fetchDocumentQuestions(pollId as String)
			val subscriber = ConsumerSingleObserver(PollResultConsumer(viewModel, votes.filterIsInstance<PollVote>()), FetchVotesErrorHandler)
			// subscribe and keep the subscription with the view model's disposables
			votesRequest.subscribe(subscriber)
			viewModel.disposables.add(subscriber)
		}
	}
}
