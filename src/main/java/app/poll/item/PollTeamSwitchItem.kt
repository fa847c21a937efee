/*
 * Shows a two-segment switch for choosing between the home and away team and reports each choice
 * to an optional listener. When bound, the item registers itself as the segmented button's
 * selection listener. It updates homeTeamSelected before forwarding, so a later rebind starts from
 * the last choice. With any title count other than two, the switch is hidden.
 */
package app.poll.item

import com.pridato.tv2.R

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.recycler.viewbinding.ViewBindingItem
import app.viewbinding.SegmentedButtonBinding
import com.pridato.tv2.ui.widget.SegmentedButton

class PollTeamSwitchItem(
    val buttonTitles: List<String>,
    var homeTeamSelected: Boolean,
    private val listener: TeamSwitchListener?)
    : ViewBindingItem(), SegmentedButton.ButtonSelectionListener {

    override val layoutRes: Int = R.layout.segmented_button

    /**
     * Position 0 means the home team and every other position means away, so 1 gives false. With a
     * null listener only the field changes.
     */
    override fun onTitleSelected(position: Int) {
        homeTeamSelected = position == 0
        listener?.onTeamSelected(homeTeamSelected)
    }

    override fun bindViewBinding(binding: ViewBinding) {
        val segmentedButtonBinding = binding as SegmentedButtonBinding

        val teamCount = buttonTitles.size
        // Only exactly two titles show the switch. A list of 0, 1 or 3 titles leaves it GONE.
        if (teamCount == 2) {
            segmentedButtonBinding.segmentedButton.apply {
                // Maps the flag back to the index onTitleSelected uses: true selects 0 and false
                // selects 1.
                initiallySelectedTitleIndex = if (homeTeamSelected) 0 else 1
                visibility = View.VISIBLE
                setButtonTitles(buttonTitles)
                onClickListener = this@PollTeamSwitchItem
            }
        } else {
            segmentedButtonBinding.segmentedButton.visibility = View.GONE
        }
    }

    override fun createViewBinding(view: View): ViewBinding {
        val segmentedButton = ViewBindings.findChildViewById<SegmentedButton>(view, R.id.segmented_button)
        if (segmentedButton == null) {
            val resourceName = view.resources.getResourceName(R.id.segmented_button)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SegmentedButtonBinding(view as FrameLayout, segmentedButton)
    }

    /**
     * A fixed constant, so any two switch items in one list report the same itemId.
     */
    override val itemId: Long
        get() = 1337L

    interface TeamSwitchListener {
        fun onTeamSelected(isHomeTeam: Boolean)
    }

    /**
     * The listener is compared with its own equals, so items with equal titles and selection but
     * different listeners are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollTeamSwitchItem) return false

        if (buttonTitles != other.buttonTitles) return false
        if (homeTeamSelected != other.homeTeamSelected) return false
        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = buttonTitles.hashCode()
        result = 31 * result + homeTeamSelected.hashCode()
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PollTeamSwitchItem(buttonTitles=$buttonTitles, homeTeamSelected=$homeTeamSelected, listener=$listener)"
    }
}
