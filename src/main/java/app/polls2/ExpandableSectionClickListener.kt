package app.polls2

import app.viewbinding.CardListBinding
import com.pridato.tv2.R

import android.view.View

/**
 * A view click listener for managing expandable sections consisting of heading and list.
 */
class ExpandableSectionClickListener(private val sectionBinding: CardListBinding) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and expands.
        val isExpanding = (sectionBinding.winnersList.visibility != View.VISIBLE)
        sectionBinding.winnersList.visibility =
            if (isExpanding) View.VISIBLE else View.GONE

        // update label with state and icon
        val text = sectionBinding.root.context.getString(
            if (isExpanding) R.string.poll_section_expanded else R.string.poll_section_collapsed
        )
        sectionBinding.label.text = text
        // The chevron goes at the start; zeros mean no drawable on the other sides.
        sectionBinding.label.setCompoundDrawablesWithIntrinsicBounds(
            if (isExpanding) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24,
            0, 0, 0
        )
    }
}
