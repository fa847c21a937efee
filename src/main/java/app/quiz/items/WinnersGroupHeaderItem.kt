/*
 * Shows one group's name in the winners header layout, with a stable id taken from that name
 * alone.
 */
package app.quiz.items

import android.view.View
import androidx.viewbinding.ViewBinding
import app.viewbinding.QuizWinnersHeaderItemBinding
import com.pridato.tv2.R
import listitems.ListItem

/** The title above one group of a finished quiz's winners. */
data class WinnersGroupHeaderItem(val name: String) : ListItem() {

    override val layoutId: Int
        get() = R.layout.quiz_winners_header_item

    /**
     * The "group:" prefix makes the hashed text differ from the bare name, so the id is not simply
     * the name's hash.
     */
    override fun stableId(): Long = ("group:$name").hashCode().toLong()

    override fun createBinding(view: View): ViewBinding = QuizWinnersHeaderItemBinding.bind(view)

    override fun bind(binding: ViewBinding) {
        (binding as QuizWinnersHeaderItemBinding).quizWinnersGroupName.text = name
    }
}
