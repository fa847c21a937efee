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

    val items: MutableList<LeagueItem> = mutableListOf()

    var clickListener: LeagueClickListener? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setItems(newItems: List<LeagueItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val item = items.first { it.layoutId == viewType }
        @Suppress("UNCHECKED_CAST")
        return BindingHolder(item.initializeBinding(view)) as H
    }

    override fun onBindViewHolder(holder: H, position: Int) {
        val item = items[position]
        val listener = clickListener
        item.bind(holder.binding, listener)
        holder.itemView.setOnClickListener { listener?.onItemClicked(item) }
    }
}
