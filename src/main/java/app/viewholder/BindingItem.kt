package app.viewholder

import android.view.View
import androidx.viewbinding.ViewBinding
import app.recycler.RecyclerItem
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/** The holder of a [BindingItem] card: it keeps the card's [ViewBinding] as `binding`. */
typealias BindingViewHolder<VB> = GroupieViewHolder<VB>

/**
 * A card of the polls list on Groupie: the card names its layout ([getLayoutId]), stable id
 * ([getItemId]), how its binding is made ([createBinding]) and filled ([bindView]), whether another
 * card shows the same poll ([isSameItem]) and what to release when its view is recycled
 * ([unbindViewHolder]).
 */
abstract class BindingItem<VB : ViewBinding> : BindableItem<VB>() {

    abstract fun getLayoutId(): Int

    abstract fun createBinding(view: View): VB

    open fun getItemId(): Long = super.getId()

    open fun bindView(viewBinding: VB) {}

    open fun isSameItem(other: RecyclerItem<*>): Boolean = super.isSameAs(other)

    open fun unbindViewHolder(viewHolder: BindingViewHolder<VB>) = super.unbind(viewHolder)

    override fun getLayout(): Int = getLayoutId()

    override fun getId(): Long = getItemId()

    override fun initializeViewBinding(view: View): VB = createBinding(view)

    override fun bind(viewBinding: VB, position: Int) = bindView(viewBinding)

    override fun isSameAs(other: Item<*>): Boolean = isSameItem(other)

    override fun unbind(viewHolder: GroupieViewHolder<VB>) = unbindViewHolder(viewHolder)
}
