/*
 * Supplies a static header row for a Groupie list that binds no data and wraps the inflated root
 * view as it is.
 */
package app.poll.item

import android.view.View
import com.pridato.tv2.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.viewbinding.ViewRootBinding

class PollHeaderItem() : BindableItem<ViewRootBinding>() {

    override fun getLayout() = R.layout.app_view_poll_header_item

    /**
     * This matches any item, so a refreshed list keeps the existing header row.
     */
    override fun isSameAs(other: Item<*>) = true

    override fun bind(viewHolder: ViewRootBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): ViewRootBinding {
        return ViewRootBinding(view)
    }

}
