/*
 * Reacts to new vote results by passing them, with the current question and vote, to a
 * VoteResultUpdater, and then refreshes the attendance count. A null result changes nothing.
 */
package app.quiz.callbacks

import androidx.lifecycle.Observer
import app.common.NullSafety
import app.viewbinding.QuizBinding
import com.pridato.tv2.domain.entities.polls.PollResultEntity
import com.pridato.tv2.ui.quiz.QuizFragment
import com.pridato.tv2.ui.widget.QuizWaitingInformation

class VoteResultObserver(private val fragment: QuizFragment) : Observer<PollResultEntity?> {
    override fun onChanged(result: PollResultEntity?) {
        fragment.apply {
            result?.apply {
                val q = `viewModel`.uiState.value?.question
                val v = `viewModel`.uiState.value?.vote
                // The question and the vote are read from the view model's current uiState, not
                // from the result itself.
                NullSafety.letBoth(
                    VoteResultUpdater(this@VoteResultObserver.fragment, result),
                    q, v
                )

                val quiz_binding = `binding` as QuizBinding
                val quiz_viewModel = `viewModel`
                val attendance = quiz_viewModel.getAttendance()
                val waitingBinding = quiz_binding.waitingInfo.binding
                val playersContainer = waitingBinding.section2
                // Attendance is bound again only while the players section is visible (0 is
                // View.VISIBLE).
                if (playersContainer.visibility == 0) {
                    QuizWaitingInformation.bindAttendance(waitingBinding, attendance)
                }
            }
        }
    }

}
