package app.feedback

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import listitems.ListItem

/**
 * One row of the settings screen's feedback list: an icon, a title and a subtitle; [type] says
 * what a tap on it does.
 */
data class FeedbackItem(
    val type: FeedbackItemType,
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
) : ListItem() {

    override val layoutId: Int
        get() = R.layout.item_feedback

    override val itemId: Long
        get() = type.ordinal.toLong()

    override fun createBinding(view: View): ViewBinding = ItemFeedbackBinding.bind(view)

    override fun bind(binding: ViewBinding) {
        val row = binding as ItemFeedbackBinding
        row.feedbackIcon.setImageResource(icon)
        row.feedbackTitle.setText(title)
        row.feedbackSubtitle.setText(subtitle)
    }
}
