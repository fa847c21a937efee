package app.polls2

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.viewbinding.FrameImageTextBinding
import com.pridato.tv2.R

/**
 * Row that toggles an expandable group; its label depends on the group's current state.
 */
class PollGroupToggleItem : m5.a_2<FrameImageTextBinding>(), l5.c {
    private var binding: FrameImageTextBinding? = null
    private lateinit var expandableGroup: l5.b_2

    /**
     * Constant, so every instance reports the same value.
     */
    override fun k(): Long {
        return 65
    }

    override fun l(): Int {
        return R.layout.frame_image_text
    }

    /**
     * Must be called before o(), which reads the lateinit group and throws if it is unset.
     */
    override fun b(onToggleListener: l5.b_2) {
        this.expandableGroup = onToggleListener
    }

    override fun m(other: l5.i<*>): Boolean {
        return equals(other)
    }

    override fun o(binding: FrameImageTextBinding) {
        this.binding = binding
        val expanded = expandableGroup.b
        val resources = binding.root.resources
        val text = resources.getString(if (expanded) R.string.expand else R.string.collapse)
        binding.label.text = text
    }

    override fun n(viewHolder: m5.b_2<FrameImageTextBinding>) {
        binding = null
        super.n(viewHolder)
    }

    override fun p(view: View): FrameImageTextBinding {
        // id always holds the last view looked up, so the exception names the missing one.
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
