package listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Shows a list of [ListItem] rows. The view type is the row's layout, the stable id its
 * [ListItem.itemId]; a new list is diffed against the shown one (same id = same row, equals =
 * same content), so unchanged rows are not rebound.
 */
class RecyclerAdapter<T : ListItem> : RecyclerView.Adapter<RecyclerAdapter.BindingViewHolder>() {

    class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var shown: List<T> = emptyList()

    /** Called with the row's item when a row is tapped; null leaves the rows without a click. */
    var listener: ((Any?) -> Unit)? = null

    /** The rows shown; setting it shows the new rows. */
    var items: List<T>
        get() = shown
        set(value) = submitList(value)

    fun submitList(newItems: List<T>) {
        val oldItems = shown
        val replacement = newItems.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = replacement.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition].itemId == replacement[newItemPosition].itemId &&
                    oldItems[oldItemPosition].layoutId == replacement[newItemPosition].layoutId
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItems[oldItemPosition] == replacement[newItemPosition]
        })
        shown = replacement
        diff.dispatchUpdatesTo(this)
    }

    /** Shows [newItems] (rows of this adapter's item type). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("showItems")
    fun setItems(newItems: List<*>) = submitList(newItems as List<T>)

    fun update(newItems: List<T>) = submitList(newItems)

    fun clear() {
        submitList(emptyList())
    }

    override fun getItemCount() = shown.size

    override fun getItemId(position: Int) = shown[position].itemId

    override fun getItemViewType(position: Int) = shown[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val prototype = shown.first { it.layoutId == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BindingViewHolder(prototype.createBinding(view))
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = shown[position]
        item.bind(holder.binding)
        val onClick = listener
        if (onClick != null) holder.itemView.setOnClickListener { onClick(item) }
    }
}
