package listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One row of a [RecyclerAdapter] list (the favourites overview and search rows): the layout it
 * inflates, a stable id, how to bind the inflated view and how to fill the binding. A row gives
 * its id either as [itemId] or by overriding [stableId].
 */
abstract class ListItem {

    abstract val layoutId: Int

    open val itemId: Long
        get() = stableId()

    open fun stableId(): Long = RecyclerView.NO_ID

    abstract fun createBinding(view: View): ViewBinding

    abstract fun bind(binding: ViewBinding)
}
