package authui.edit

import app.logging.Timber
import app.quiz.callbacks.OptionSubmitAction
import app.quiz.items.PollOptionItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pridato.tv2.ui.quiz.PollUiState
import com.pridato.tv2.ui.quiz.QuizViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A list-row click callback; kind picks what the target is and what a click does. Kind 7: the
 * quiz screen's answer rows. While a question is open, the tapped option is sent as the vote
 * (in the background) and the screen marks it as chosen at once.
 */
class MultiCallbackAdapter(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            7 -> {
                // The quiz fragment's own view model (the same instance its viewModels() gives).
                val fragment = target as Fragment
                val option = (item as PollOptionItem).option
                val viewModel = ViewModelProvider(fragment)[QuizViewModel::class.java]
                val state = viewModel.uiState.value
                val poll = state?.poll
                if (state == PollUiState.Open && poll != null) {
                    viewModel.disposables.add(
                        Completable.fromAction(OptionSubmitAction(viewModel, poll, option))
                            .subscribeOn(Schedulers.io())
                            .subscribe({ }, { Timber.e(it, "Sending the quiz vote failed") })
                    )
                    viewModel.onPollUpdated(poll, option)
                }
            }
            else -> throw IllegalArgumentException("No click callback of kind $kind")
        }
    }
}
