/*
 * A Groupie item that serves as the toggle row of an ExpandableGroup. setExpandableGroup must
 * supply the group before bind runs. bind then reads the group's expanded state to pick the label
 * text and keeps the binding until unbind clears it.
 */
package app.polls2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.viewbinding.FrameImageTextBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import com.pridato.tv2.R

class PollGroupToggleItem : BindableItem<FrameImageTextBinding>(), ExpandableItem {
    private var binding: FrameImageTextBinding? = null
    private lateinit var expandableGroup: ExpandableGroup

    /**
     * This is a fixed id, so every instance of this item reports the same stable id to the
     * adapter.
     */
    override fun getId(): Long {
        return 65
    }

    override fun getLayout(): Int {
        return R.layout.frame_image_text
    }

    /**
     * Must be called before bind(), which reads the lateinit group and throws if it is unset.
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return equals(other)
    }

    override fun bind(binding: FrameImageTextBinding, position: Int) {
        // The binding is kept only between bind and unbind. unbind sets it back to null.
        this.binding = binding
        // The expanded state is read once, at bind time. The label does not follow later toggles
        // until the item is bound again.
        val expanded = expandableGroup.isExpanded
        val resources = binding.root.resources
        val text = resources.getString(if (expanded) R.string.expand else R.string.collapse)
        binding.label.text = text
    }

    override fun unbind(viewHolder: GroupieViewHolder<FrameImageTextBinding>) {
        // Dropping the reference keeps this item from holding a view after its holder is recycled.
        binding = null
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): FrameImageTextBinding {
        // id always holds the view being looked up, so the exception names the view that was
        // missing. A missing icon reports R.id.icon, and a missing label reports R.id.label.
        var id = R.id.icon
        val icon = ViewBindings.findChildViewById<ImageView>(view, id)
        if (icon != null) {
            id = R.id.label
            val label = ViewBindings.findChildViewById<TextView>(view, id)
            if (label != null) {
                return FrameImageTextBinding(view as FrameLayout, icon, label)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
