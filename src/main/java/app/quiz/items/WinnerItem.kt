/*
 * Binds one winner entity into the quiz_winner_item layout, filling rank, name and score, where a
 * missing value shows as an empty string.
 */
package app.quiz.items

import android.view.View
import androidx.viewbinding.ViewBinding
import app.viewbinding.QuizWinnerItemBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.WinnerEntity
import listitems.ListItem

/** One row of a finished quiz's winners list: rank, name and score. */
data class WinnerItem(val winner: WinnerEntity) : ListItem() {

    override val layoutId: Int
        get() = R.layout.quiz_winner_item

    /**
     * Equal winner entities give equal ids, so they count as the same row.
     */
    override fun stableId(): Long = winner.hashCode().toLong()

    override fun createBinding(view: View): ViewBinding = QuizWinnerItemBinding.bind(view)

    override fun bind(binding: ViewBinding) {
        with(binding as QuizWinnerItemBinding) {
            // toInt drops any fraction before display, so 3.7 shows as 3.
            quizWinnerRank.text = winner.rank?.toInt()?.toString() ?: ""
            quizWinnerName.text = winner.name ?: ""
            quizWinnerScore.text = winner.score?.toString() ?: ""
        }
    }
}
