package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import holders.BindingHolder

/**
 * The list adapter of the native live, statistics and cycling screens: rows are [LeagueItem]s, each
 * bound through its own view binding; a tap on a row goes to [clickListener].
 */
class LeagueAdapter<H : BindingHolder<ViewBinding>> : RecyclerView.Adapter<H>() {

    private val rows: MutableList<LeagueItem> = mutableListOf()

    /** The rows shown; setting it replaces them all. */
    var items: List<LeagueItem>
        get() = rows
        @JvmName("replaceItems")
        set(value) = setItems(value)

    var clickListener: LeagueClickListener? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The same listener, under the names some screens use. */
    var listener: LeagueClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    var onItemClickListener: LeagueClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    var itemClickListener: LeagueClickListener?
        get() = clickListener
        set(value) {
            clickListener = value
        }

    /** Told when the toggle of an [ExpandableItem] row is tapped: its holder, its id, the state asked for. */
    var expandListener: ((H, Long, Boolean) -> Unit)? = null

    fun setItems(newItems: List<LeagueItem>) {
        val copy = newItems.toList()
        rows.clear()
        rows.addAll(copy)
        notifyDataSetChanged()
    }

    /** The sections whose rows are shown, in order (see setSections). */
    var sections: List<LeagueSection> = emptyList()
        private set

    /** Shows [section]'s rows, and from now on whatever it is updated with. */
    fun set(section: LeagueSection) = setSections(listOf(section))

    /** Shows the rows of [newSections] one section after the other, kept up to date as they change. */
    fun setSections(newSections: List<LeagueSection>) {
        sections = newSections.toList()
        sections.forEach { it.adapter = this }
        showSections()
    }

    internal fun showSections() = setItems(sections.flatMap { it.shownItems })

    fun clear() {
        rows.clear()
        notifyDataSetChanged()
    }

    fun clearItems() = clear()

    /** Where [holder]'s row stands in the list (RecyclerView.NO_POSITION while it is not bound). */
    fun positionOf(holder: RecyclerView.ViewHolder): Int = holder.bindingAdapterPosition

    override fun getItemCount(): Int = rows.size

    override fun getItemId(position: Int): Long = rows[position].id

    override fun getItemViewType(position: Int): Int = rows[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val item = rows.first { it.layoutId == viewType }
        @Suppress("UNCHECKED_CAST")
        return BindingHolder(item.initializeBinding(view)) as H
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        val item = rows[position]
        val listener = clickListener
        item.bind(holder.binding, listener)
        holder.itemView.setOnClickListener { listener?.onItemClicked(item) }
        if (item is ExpandableItem) {
            item.expandToggle(holder.binding).setOnClickListener { expandListener?.invoke(holder, item.id, !item.isExpanded) }
        }
    }
}
