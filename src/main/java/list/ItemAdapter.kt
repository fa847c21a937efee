package list

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

/**
 * The polls list: a Groupie adapter over the poll cards and the historical-polls group. [sections]
 * are the groups last submitted, [items] the rows they show, [itemListener] hears row taps.
 */
class ItemAdapter<VH : GroupieViewHolder> : GroupAdapter<VH>() {

    private var shown: List<Group> = emptyList()

    val sections: List<Group>
        get() = shown

    val items: List<Item<*>>
        get() = (0 until itemCount).map { getItem(it) }

    var itemListener: ((Item<*>) -> Unit)? = null
        set(value) {
            field = value
            setOnItemClickListener(value?.let { listener -> OnItemClickListener { item, _ -> listener(item) } })
        }

    /** Shows [groups] in place of the groups shown so far. */
    fun submitList(groups: List<Group>) {
        shown = groups.toList()
        update(shown)
    }
}
