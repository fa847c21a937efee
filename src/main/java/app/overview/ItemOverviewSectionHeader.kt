/*
 * The header row of a favourites section. It shows a see-all prompt in the two-text row layout,
 * chosen by the favourite type, and passes debounced taps on its add button to the supplied
 * callback.
 */
package app.overview

import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import app.viewbinding.ItemTwotextrowBinding
import app.debounce.setOnDebouncedClickListener
import listitems.ListItem
import com.pridato.tv2.domain.entities.favourite.FavouriteType

data class ItemOverviewSectionHeader(
    val type: FavouriteType,
    val ctaAction: () -> Unit
) : ListItem() {
    override val layoutId: Int
        get() = R.layout.item_twotextrow

    /**
     * Ids start at 10_000_080, so they stay apart from the empty-state rows at 10_000_090 as long
     * as the enum has fewer than ten values.
     */
    override val itemId: Long
        get() = 10_000_080 + type.ordinal.toLong()

    override fun createBinding(view: View) = ItemTwotextrowBinding.bind(view)
    override fun bind(binding: ViewBinding) {
        with(binding as ItemTwotextrowBinding) {
            val context = root.context
            val subtitle = when (type) {
                FavouriteType.Tournament -> context.getString(R.string.see_favourite_championships_cta)
                FavouriteType.Team -> context.getString(R.string.see_favourite_teams_cta)
            }
            secondText.text = subtitle
            ctaAdd.setOnDebouncedClickListener { ctaAction() }
        }
    }
}
