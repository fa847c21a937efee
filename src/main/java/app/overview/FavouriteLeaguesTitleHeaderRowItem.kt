/*
 * List row that shows a title string: createBinding requires the layout root to be a TextView or
 * the cast throws, and bind writes title into that TextView.
 */
package app.overview

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.viewbinding.TextOnlyBinding
import com.pridato.tv2.R
import listitems.ListItem

internal data class FavouriteLeaguesTitleHeaderRowItem(
    val title: String,
) : ListItem() {
    override val layoutId: Int get() = R.layout.item_optional_title
    override fun createBinding(view: View) = TextOnlyBinding(view as TextView)
    override fun bind(binding: ViewBinding) {
        with(binding as TextOnlyBinding) {
            rootView.text = title
        }
    }
}
