package app.poll.item

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.AdapterItem
import app.bindable.BindableItem
import app.viewbinding.LayoutOnlyBinding

class PollFooterItem() : BindableItem<LayoutOnlyBinding>() {

    override fun getLayoutId() = R.layout.app_view_poll_footer_item

    /**
     * Returns true for any other item, so the footer matches whatever it is compared with; it
     * carries no data.
     */
    override fun isSameAs(other: AdapterItem<*>) = true

    /**
     * The layout is static, so there is nothing to bind.
     */
    override fun bind(binding: LayoutOnlyBinding) = Unit

    override fun createBinding(view: View): LayoutOnlyBinding {
        return LayoutOnlyBinding(view as ConstraintLayout)
    }

}
