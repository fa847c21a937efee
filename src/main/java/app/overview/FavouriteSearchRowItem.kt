/*
 * List row for one favourite search result. stableId derives the row id from the entity's UUID,
 * createBinding finds the required child views and builds a FavouriteItemBinding, and bind fills
 * in the name, gender label, logo, sport icon and favourite button. The favourite button's initial
 * state and its clicks both go through the favouriteController stored with the entity.
 * fragmentActivity must be set before bind, because bind copies it into the button.
 */
package app.overview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.debounce.setOnDebouncedClickListener
import app.viewbinding.FavouriteItemBinding
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.ui.favourites.list.FavouriteListButton
import com.pridato.tv2.util.FavouriteController
import app.ui3.getGenderLabel
import app.util.loadImageWithOptions
import listitems.ListItem
import text.TextChecks
import java.util.UUID
import kotlin.math.abs

internal data class FavouriteSearchRowItem(
    val entity: FavouriteEntity,
    val favouriteController: FavouriteController,
) : ListItem() {

    override val layoutId: Int get() = R.layout.item_search_favourite
    /**
     * Uses the absolute value of the UUID's upper 64 bits, so entity.id must be a UUID string or
     * UUID.fromString throws IllegalArgumentException; for example, upper bits of -42 and of 42
     * both give 42.
     */
    override fun stableId(): Long {
        return abs(UUID.fromString(entity.id).mostSignificantBits)
    }

    /**
     * Null until set from outside; bind copies whatever it holds at that moment into the favourite
     * button.
     */
    var fragmentActivity: FragmentActivity? = null

    override fun bind(binding: ViewBinding) {
        with(binding as FavouriteItemBinding) {
            subtitleText.text = entity.name
            val genderString = getGenderLabel(entity.genderType, root.context)
            // The label text is written only when it has text; otherwise the view is hidden and
            // any earlier text is left in place.
            titleText.let {
                if (TextChecks.hasText(genderString)) {
                    it.text = genderString
                }
                it.isVisible = TextChecks.hasText(genderString)
            }
            leftIcon.loadImageWithOptions(entity.logoUrl, false, R.drawable.ic_liverpool_1994)
            favouriteButton.activity = fragmentActivity
            // The inner MaterialButton is looked up inside the favourite button; if it is absent,
            // no initial state and no click handler are set.
            val button: MaterialButton? = favouriteButton.findViewById(2131362020)
            if (button != null) {
                favouriteButton.setInitialState(button, entity.type, entity.id, favouriteController)
                button.setOnDebouncedClickListener {
                    favouriteButton.onFavouriteClicked(button, entity, favouriteController)
                }
            }
            rightIcon.setImageResource(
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
        // id tracks the lookup in progress, and each lookup runs only after the previous one
        // succeeded, so the exception names the first missing view. For example, if the logo
        // lookup fails, id is still 2131362409 when the message is built.
        var id = 2131362313
        val favouriteButton = ViewBindings.findChildViewById<FavouriteListButton>(view, 2131362313)
        if (favouriteButton != null) {
            id = 2131362409
            val logo = ViewBindings.findChildViewById<ImageView>(view, 2131362409)
            if (logo != null) {
                id = 2131362700
                val rightIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362700)
                if (rightIcon != null) {
                    id = 2131362721
                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362721)
                    if (titleText != null) {
                        id = 2131362786
                        val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131362786)
                        if (subtitleText != null) {
                            return FavouriteItemBinding(view as ConstraintLayout, favouriteButton, logo, rightIcon, titleText, subtitleText)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
