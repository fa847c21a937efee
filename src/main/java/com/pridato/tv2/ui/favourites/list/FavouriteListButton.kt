/*
 * The list-row variant, whose whole state is the MaterialButton's selected flag. It inflates a
 * single-button layout and adds that button as its child.
 */
package com.pridato.tv2.ui.favourites.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import com.pridato.tv2.util.FavouriteController
import app.viewbinding.SingleButtonBinding

@StabilityInferred(parameters = 0)
class FavouriteListButton constructor(
    context: Context,
    attrs: AttributeSet
) : FavouriteButton(context, attrs) {

    /**
     * Lazy, but the init block reads it, so the layout is inflated during construction, without a
     * parent, and attached by addView.
     */
    private val binding by lazy { SingleButtonBinding.inflate(LayoutInflater.from(context)) }

    init {
        addView(binding.button)
    }

    override fun toggle(button: MaterialButton) {
        button.isSelected = !button.isSelected
    }

    override fun setInitialState(
        button: MaterialButton,
        favouriteType: FavouriteType,
        id: String,
        favouriteController: FavouriteController
    ) {
        // Selected exactly when the controller already holds a favourite with this type and id.
        button.isSelected = favouriteController.containsFavourite(favouriteType, id)
    }
}
