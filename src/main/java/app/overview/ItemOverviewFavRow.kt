/*
 * List row for a favourite entity, drawn in either normal or edit mode. In edit mode an action
 * view is shown, and clicking it passes the entity to removeCallback. stableId gives the two modes
 * different ids. bind fills in the name, gender label, logo and sport icon. createBinding checks
 * that the required child views exist before building ItemOverviewFavRowBinding.
 */
package app.overview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.debounce.setOnDebouncedClickListener
import app.viewbinding.ItemOverviewFavRowBinding
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.SportType
import app.ui3.getGenderLabel
import app.util.loadImageWithOptions
import listitems.ListItem
import text.TextChecks
import java.util.UUID
import kotlin.math.abs

internal data class ItemOverviewFavRow(
    val entity: FavouriteEntity,
    val isEditMode: Boolean,
    val removeCallback: (FavouriteEntity) -> Unit,
) : ListItem() {

    override val layoutId: Int get() = R.layout.item_overview_fav_row
    // Distinct id for edit mode and normal mode
    override fun stableId(): Long = (abs(UUID.fromString(entity.id).mostSignificantBits) * 10) + (if (isEditMode) 1 else 0)
    override fun bind(binding: ViewBinding) {
        with(binding as ItemOverviewFavRowBinding) {
            subtitleText.text = entity.name
            val genderString = getGenderLabel(entity.genderType, root.context)
            // The label is written only when it has text; otherwise the view is hidden and any
            // earlier text stays.
            titleText.let {
                if (TextChecks.hasText(genderString)) {
                    it.text = genderString
                }
                it.isVisible = TextChecks.hasText(genderString)
            }
            logo.loadImageWithOptions(
                entity.logoUrl ?: entity.countryImgUrl ?: "", false, R.drawable.ic_liverpool_1994
            )
            actionView.isVisible = isEditMode
            // Outside edit mode no listener is set; the view is hidden instead, so an earlier
            // listener may remain but cannot be clicked.
            if (isEditMode) {
                actionView.setOnDebouncedClickListener { removeCallback.invoke(entity) }
            }
            sportIcon.setImageResource(
                when (entity.sportType) {
                    SportType.FOOTBALL -> R.drawable.ic_sport_soccer
                    SportType.ICE_HOCKEY -> R.drawable.ic_sport_ice_hockey
                    SportType.HANDBALL -> R.drawable.ic_sport_handball
                    SportType.WINTER_SPORTS -> R.drawable.ic_sport_poles
                    SportType.CYCLING -> R.drawable.ic_sport_bicycle
                    SportType.BASKETBALL -> R.drawable.ic_sport_basketball
                    else -> 0
                }
            )
        }
    }

    override fun createBinding(view: View): ViewBinding {
        // Each lookup only confirms that a view exists, with id holding the first missing one for
        // the exception; the binding itself is built by ItemOverviewFavRowBinding.bind.
        var id = 2131362409
        val logo = ViewBindings.findChildViewById<ImageView>(view, 2131362409)
        if (logo != null) {
            id = 2131362628
            val actionView = ViewBindings.findChildViewById<ImageView>(view, 2131362628)
            if (actionView != null) {
                id = 2131362700
                val sportIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362700)
                if (sportIcon != null) {
                    id = 2131362721
                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362721)
                    if (titleText != null) {
                        id = 2131362786
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131362786)
                        if (subtitleText != null) {
                            return ItemOverviewFavRowBinding.bind(view)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
