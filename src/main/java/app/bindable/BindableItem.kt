package app.bindable

import android.view.View
import androidx.viewbinding.ViewBinding

/** The holder of a [BindableItem] row: it keeps the row's [ViewBinding] as `binding`. */
typealias BindingHolder<VB> = com.xwray.groupie.viewbinding.GroupieViewHolder<VB>

/**
 * A row of a poll's option list (app.adapter.RecyclerAdapter) on Groupie: the row names its
 * layout ([getLayoutId]), its stable id ([getItemId]), how its binding is made from the inflated
 * view ([createBinding]) and how the binding is filled ([bind]).
 */
abstract class BindableItem<VB : ViewBinding> : com.xwray.groupie.viewbinding.BindableItem<VB>() {

    abstract fun getLayoutId(): Int

    /** The row's stable id; by default the one Groupie gives each item. */
    open fun getItemId(): Long = super.getId()

    abstract fun createBinding(view: View): VB

    abstract fun bind(binding: VB)

    override fun getLayout(): Int = getLayoutId()

    override fun getId(): Long = getItemId()

    override fun initializeViewBinding(view: View): VB = createBinding(view)

    override fun bind(viewBinding: VB, position: Int) = bind(viewBinding)
}
