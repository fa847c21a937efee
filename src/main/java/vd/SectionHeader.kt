/*
 * A list row that shows one title as a section heading.
 */
package vd

import adapters.LeagueClickListener
import adapters.LeagueItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R

/** The title above a section of a list (e.g. a line-up's substitutes). */
class SectionHeader(val title: String) : LeagueItem() {

    override val layoutId: Int get() = R.layout.item_section_header

    /**
     * Hashes the title with a "header:" prefix, so headers with the same title share an id, and
     * that id is not simply the bare title's hash.
     */
    override val id: Long get() = "header:$title".hashCode().toLong()

    override fun initializeBinding(view: View): ViewBinding = ItemSectionHeaderBinding.bind(view)

    override fun bind(binding: ViewBinding, listener: LeagueClickListener?) {
        (binding as ItemSectionHeaderBinding).sectionHeaderTitle.text = title
    }
}
