/*
 * A list row for a favourites section that has no entries. It shows an empty-state message in the
 * title-subtitle layout, chosen by the favourite type, and passes debounced taps on its add button
 * to the supplied callback.
 */
package app.overview

import android.view.View
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.R
import app.viewbinding.ItemTitleSubtitleBinding
import app.debounce.setOnDebouncedClickListener
import listitems.ListItem
import com.pridato.tv2.domain.entities.favourite.FavouriteType

data class ItemOverviewSectionEmpty(
    val type: FavouriteType,
    val ctaAction: () -> Unit
) : ListItem() {
    override val layoutId: Int
        get() = R.layout.item_title_subtitle
    /**
     * The base number plus the enum ordinal gives each favourite type its own stable row id; for
     * example, ordinal 1 gives 10_000_091.
     */
    override val itemId: Long
        get() = 10_000_090 + type.ordinal.toLong()

    override fun createBinding(view: View) = ItemTitleSubtitleBinding.bind(view)
    override fun bind(binding: ViewBinding) {
        with(binding as ItemTitleSubtitleBinding) {
            val context = root.context
            val subtitle = when (type) {
                FavouriteType.Tournament -> context.getString(R.string.empty_favourite_tournaments)
                FavouriteType.Team -> context.getString(R.string.empty_favourite_teams)
            }
            subtitleText.text = subtitle
            ctaAdd.setOnDebouncedClickListener {
                ctaAction()
            }
        }
    }
}
