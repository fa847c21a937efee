/*
 * Draws one section title row of a finished quiz card's list; both its Groupie id and its sameness
 * check come from the title, so rows with equal titles count as the same row.
 */
package app.poll.list

import android.view.View
import app.viewbinding.QuizWinnersHeaderItemBinding
import com.pridato.tv2.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/** A section title in a finished quiz card's list (a winners group, or "Questions"). */
data class SectionItem(val title: String?) : BindableItem<QuizWinnersHeaderItemBinding>() {

    override fun getLayout(): Int = R.layout.quiz_winners_header_item

    /**
     * A null title hashes to 0, so untitled sections all share id 0.
     */
    override fun getId(): Long = title.hashCode().toLong()

    override fun isSameAs(other: Item<*>): Boolean = other is SectionItem && other.title == title

    override fun bind(viewBinding: QuizWinnersHeaderItemBinding, position: Int) {
        viewBinding.quizWinnersGroupName.text = title ?: ""
    }

    override fun initializeViewBinding(view: View): QuizWinnersHeaderItemBinding =
        QuizWinnersHeaderItemBinding.bind(view)
}
