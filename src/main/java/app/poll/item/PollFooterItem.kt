/*
 * Supplies a static footer row for a Groupie list: it inflates a fixed layout, binds no data and
 * wraps the inflated root, which must be a ConstraintLayout, in LayoutOnlyBinding.
 */
package app.poll.item

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pridato.tv2.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import app.viewbinding.LayoutOnlyBinding

class PollFooterItem() : BindableItem<LayoutOnlyBinding>() {

    override fun getLayout() = R.layout.app_view_poll_footer_item

    /**
     * This reports a match against any item at all, so diffing keeps this row in place instead of
     * replacing it.
     */
    override fun isSameAs(other: Item<*>) = true

    override fun bind(binding: LayoutOnlyBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): LayoutOnlyBinding {
        return LayoutOnlyBinding(view as ConstraintLayout)
    }

}
