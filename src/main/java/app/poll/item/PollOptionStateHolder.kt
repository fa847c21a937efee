/*
 * Computes, once at construction, the view state for one answer row and wraps it in an
 * ItemStateBox for PollOptionStateBinder to consume. A finished poll takes precedence over every
 * other case: its background compares the user's choice with correctAnswer.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.ViewGroup
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.state.ItemStateBox
import com.pridato.tv2.domain.entities.polls.PollOptionEntity

class PollOptionStateHolder(
    voteOption: PollOptionEntity,
    voteChosen: Boolean,
    areVotesSubmitted: Boolean,
    isPollFinished: Boolean,
    isVerticalAlignment: Boolean
) {
    val state = ItemStateBox(
        PollMultiOptionVoteItemViewState(
            isChosen = voteChosen,
            title = voteOption.title?.getText() ?: "",
            background = when {
                isPollFinished -> {
                    when {
                        // For example, a chosen correct option gets correct_stroke, an unchosen
                        // correct option gets missed_stroke, and a wrong option gets
                        // unselected_stroke whether it was chosen or not.
                        voteChosen && voteOption.correctAnswer -> R.drawable.correct_stroke
                        !voteChosen && voteOption.correctAnswer -> R.drawable.missed_stroke
                        voteChosen && !voteOption.correctAnswer -> R.drawable.unselected_stroke
                        !voteChosen && !voteOption.correctAnswer -> R.drawable.unselected_stroke
                        else -> R.drawable.unselected_stroke
                    }
                }
                // In an open poll, a submitted choice gets unselected_stroke and the other
                // submitted rows get submitted_stroke. An unsubmitted choice gets default_stroke,
                // and every other row gets idle_stroke.
                voteChosen && areVotesSubmitted -> R.drawable.unselected_stroke
                !voteChosen && areVotesSubmitted -> R.drawable.submitted_stroke
                voteChosen && !areVotesSubmitted -> R.drawable.default_stroke
                else -> R.drawable.idle_stroke
            },
            textColor = if ((areVotesSubmitted || isPollFinished)) R.color.black else R.color.grey_1c1c1c,
            layoutWidth = if (isVerticalAlignment) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            image = when {
                // The check icon is black for a submitted choice or for any row of a finished
                // poll, white for an unsubmitted choice, and absent otherwise.
                voteChosen && areVotesSubmitted -> R.drawable.icon_check_black
                isPollFinished -> R.drawable.icon_check_black
                voteChosen && !areVotesSubmitted -> R.drawable.icon_check_white
                else -> null
            }
        )
    )
    /**
     * PollMultiOptionVoteItem clears these disposables when it releases its view.
     */
    val disposables = CompositeDisposable()
}
