/*
 * Draws one winner row of a finished quiz card's list; the entity's own hashCode and equals decide
 * the row's id and sameness.
 */
package app.poll.list

import android.view.View
import app.viewbinding.QuizWinnerItemBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.polls.WinnerEntity
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/** One winner in a finished quiz card's list: rank, name and score. */
data class WinnerItem(val winner: WinnerEntity) : BindableItem<QuizWinnerItemBinding>() {

    override fun getLayout(): Int = R.layout.quiz_winner_item

    override fun getId(): Long = winner.hashCode().toLong()

    override fun isSameAs(other: Item<*>): Boolean = other is WinnerItem && other.winner == winner

    override fun bind(viewBinding: QuizWinnerItemBinding, position: Int) {
        // The rank is shown as a whole number through toInt; a missing rank, name or score leaves
        // that text empty.
        viewBinding.quizWinnerRank.text = winner.rank?.toInt()?.toString() ?: ""
        viewBinding.quizWinnerName.text = winner.name ?: ""
        viewBinding.quizWinnerScore.text = winner.score?.toString() ?: ""
    }

    override fun initializeViewBinding(view: View): QuizWinnerItemBinding = QuizWinnerItemBinding.bind(view)
}
