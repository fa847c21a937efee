package app.quiz.items

import android.view.View
import androidx.viewbinding.ViewBinding
import app.viewbinding.QuizOptionItemBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.PollOptionEntity
import listitems.ListItem
import kotlin.math.roundToInt

/**
 * One answer of the current quiz question. Once the player has voted ([voted]) or the question
 * shows its result ([showResult]), the share of votes is shown as a bar and a number; the
 * player's own pick ([chosen]) is ticked. [percentage] is updated in place as results come in.
 */
class PollOptionItem(
    var option: PollOptionEntity,
    val voted: Boolean,
    val chosen: Boolean,
    var percentage: Double?,
    val showResult: Boolean
) : ListItem() {

    override val layoutId: Int
        get() = R.layout.quiz_option_item

    override fun stableId(): Long = option.id.hashCode().toLong()

    override fun createBinding(view: View): ViewBinding = QuizOptionItemBinding.bind(view)

    override fun bind(binding: ViewBinding) {
        with(binding as QuizOptionItemBinding) {
            quizOptionTitle.text = option.title?.getText()
            val shown = showResult && percentage != null
            val percent = (percentage ?: 0.0).roundToInt()
            quizOptionPercentage.text = root.context.getString(R.string.quiz_option_percentage, percent)
            quizOptionPercentage.visibility = if (shown) View.VISIBLE else View.GONE
            quizOptionProgress.progress = percent
            quizOptionProgress.visibility = if (shown) View.VISIBLE else View.INVISIBLE
            quizOptionChosen.visibility = if (chosen) View.VISIBLE else View.GONE
            // Only an open question takes a pick: after voting the rows no longer react.
            root.isEnabled = !voted
        }
    }
}
