package app.poll.item

import android.view.View
import app.adapter.AdapterItem
import app.bindable.BindableItem
import app.viewbinding.ViewRootBinding

/**
 * Every header matches any other item; it carries no data.
 */
class PollHeaderItem() : BindableItem<ViewRootBinding>() {

    override fun getLayoutId() = R.layout.app_view_poll_header_item

    override fun isSameAs(other: AdapterItem<*>) = true

    /**
     * The layout is static, so there is nothing to bind.
     */
    override fun bind(viewHolder: ViewRootBinding) = Unit

    override fun createBinding(view: View): ViewRootBinding {
        return ViewRootBinding(view)
    }

}
