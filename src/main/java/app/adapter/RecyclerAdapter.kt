package app.adapter

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * The nested option list of a poll question: a Groupie adapter that shows a plain list of rows and
 * lets its owner see each row just before it is bound ([onBind], e.g. to mark the chosen option).
 */
class RecyclerAdapter<VH : GroupieViewHolder> : GroupAdapter<VH>() {

    /** Called with the holder and its position before the row at that position is bound. */
    var onBind: ((VH, Int) -> Unit)? = null

    /** Shows [items] in place of the rows shown so far. */
    fun setItems(items: Collection<Group>) = update(items)

    /** The row at [position], or null when there is none. */
    fun getItemAtPosition(position: Int): Item<*>? =
        if (position in 0 until itemCount) getItem(position) else null

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        onBind?.invoke(holder, position)
        super.onBindViewHolder(holder, position, payloads)
    }
}
