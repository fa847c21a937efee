package items

import android.view.View
import android.widget.TextView
import app.viewbinding.TextOnlyBinding
import com.pridato.tv2.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * The "no polls" placeholder of the polls list, shown when there is no active poll (or none at
 * all). Its text lives in the layout, so there is nothing to bind.
 */
class EmptyPollsItem : BindableItem<TextOnlyBinding>(ID) {

    override fun getLayout(): Int = R.layout.item_empty_polls

    /** Every placeholder is the same row. */
    override fun isSameAs(other: Item<*>): Boolean = other is EmptyPollsItem

    override fun hasSameContentAs(other: Item<*>): Boolean = other is EmptyPollsItem

    override fun bind(viewBinding: TextOnlyBinding, position: Int) = Unit

    override fun initializeViewBinding(view: View): TextOnlyBinding = TextOnlyBinding(view as TextView)

    private companion object {
        const val ID = 66L
    }
}
