/*
 * Gives a list row pure vertical space: each bind sets the row's height to the count it holds
 * times the spacer unit dimension.
 */
package items

import android.view.View
import adapters.LeagueClickListener
import adapters.LeagueItem
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R

/**
 * Empty space at the start of a list: [units] times the spacer's unit height.
 */
class SpacerItem(private val units: Int) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_spacer

    override val id: Long get() = "spacer:$units".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemSpacerBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        val root = binding.root
        root.layoutParams = root.layoutParams.apply {
            // For example, units 3 gives three times the unit's pixel size, and units 0 collapses
            // the row.
            height = units * root.resources.getDimensionPixelSize(R.dimen.stats_spacer_unit)
        }
    }
}
