package app.recycler.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.recycler.ListItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** Holder of a [ViewBindingItem] row: the row's view and its binding. */
class ViewBindingHolder(val binding: ViewBinding) : GroupieViewHolder(binding.root)

/**
 * A poll row on Groupie whose binding type is chosen by the row itself: it names its layout
 * ([layoutRes]), makes its binding from the inflated view ([createViewBinding]) and fills it
 * ([bindViewBinding]). [itemId] is the stable id; [isSameItem] tells whether another row shows the
 * same thing (by default: the same id).
 */
abstract class ViewBindingItem : Item<ViewBindingHolder>() {

    abstract val layoutRes: Int

    open val itemId: Long
        get() = super.getId()

    abstract fun createViewBinding(view: View): ViewBinding

    abstract fun bindViewBinding(binding: ViewBinding)

    /** Fills the holder's binding; rows that reset their views first override this. */
    open fun bind(holder: ViewBindingHolder) {
        bindViewBinding(holder.binding)
    }

    open fun isSameItem(other: ListItem): Boolean = super.isSameAs(other)

    override fun getLayout(): Int = layoutRes

    override fun getId(): Long = itemId

    override fun createViewHolder(itemView: View): ViewBindingHolder =
        ViewBindingHolder(createViewBinding(itemView))

    override fun bind(viewHolder: ViewBindingHolder, position: Int) = bind(viewHolder)

    override fun isSameAs(other: Item<*>): Boolean = isSameItem(other)
}
