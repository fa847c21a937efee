/*
 * The page variant, which keeps the icon and background tint in step with the selected flag. Both
 * toggle and setInitialState change the flag first and then call updateIcon, which reads it back,
 * so the flag must be set before the icon is refreshed.
 */
package com.pridato.tv2.ui.favourites.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import com.pridato.tv2.util.FavouriteController
import app.viewbinding.ActionButtonBinding

@StabilityInferred(parameters = 0)
class FavouritePageButton constructor(
    context: Context,
    attrs: AttributeSet,
) :  FavouriteButton (context, attrs) {

    /**
     * Forced by the init block, so inflation happens in the constructor; the inflated button is
     * then added as this layout's child.
     */
    private val binding by lazy { ActionButtonBinding.inflate(LayoutInflater.from(context)) }

    init {
        addView(binding.button)
    }

    override fun toggle(button: MaterialButton) {
        button.isSelected = !button.isSelected
        // Must follow the flip, because updateIcon derives the look from the new isSelected value.
        updateIcon(button)
    }

    override fun setInitialState(
        button: MaterialButton,
        favouriteType: FavouriteType,
        id: String,
        favouriteController: FavouriteController
    ) {
        button.isSelected = favouriteController.containsFavourite(favouriteType, id)
        updateIcon(button)
    }

    companion object {
        /**
         * Selected shows the remove icon on the accent tint, unselected the add icon on a white
         * tint. For example, an item already favourited starts selected with the remove icon, and
         * a click turns it to add on white.
         */
        private fun updateIcon(button: MaterialButton) {
            val isSelected = button.isSelected
            if (isSelected) {
                val icon = ContextCompat.getDrawable(button.context, R.drawable.favourite_remove)
                val backGroundTint = ContextCompat.getColorStateList(button.context, R.color.accent_primary)
                button.icon = icon
                button.backgroundTintList = backGroundTint
            } else if (!isSelected) {
                val icon = ContextCompat.getDrawable(button.context, R.drawable.favourite_add)
                val backGroundTint = ContextCompat.getColorStateList(button.context, R.color.white)
                button.icon = icon
                button.backgroundTintList = backGroundTint
            }
        }
    }
}
