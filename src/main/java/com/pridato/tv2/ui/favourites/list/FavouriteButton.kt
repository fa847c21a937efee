/*
 * An abstract ConstraintLayout base for favourite buttons. Subclasses decide how the
 * MaterialButton's selected state is flipped and first set, and the base class routes clicks to
 * FavouriteAction. When the add or remove fails, onError shows a message and calls toggle to
 * revert the flip made at click time. Showing the sign-in dialog depends on the activity field
 * having been set by the owner.
 */
package com.pridato.tv2.ui.favourites.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import com.pridato.tv2.util.FavouriteController
import app.favourites.FavouriteBottomBarMessageType
import app.favourites.FavouriteBottomBarMessageViewHolder
import app.favourites.FavouritesMessageDialog
import app.favourites.FavouritesMessageDialogEntity
import io.reactivex.rxjava3.disposables.Disposable
import app.notifications.FavouriteAction
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import app.logging.Timber

@StabilityInferred(parameters = 0)
abstract class FavouriteButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Holds a Disposable despite its name; nothing in this class reads or disposes it.
     */
    @JvmField
    var viewModel: Disposable? = null

    /**
     * Must be assigned by the owner, otherwise an unauthorized error finds no fragment manager and
     * is only logged.
     */
    @JvmField
    var activity: FragmentActivity? = null

    /**
     * onError calls this to undo the flip made at click time, so an implementation must be a plain
     * inversion: two calls restore the original state.
     */
    abstract fun toggle(button: MaterialButton)

    /**
     * Gives the button its first state from whether the controller already holds a favourite of
     * this type and id.
     */
    abstract fun setInitialState(
        button: MaterialButton,
        favouriteType: FavouriteType,
        id: String,
        favouriteController: FavouriteController
    )

    /** Flips the button at once and adds or removes the favourite (FavouriteAction). */
    fun onFavouriteClicked(button: MaterialButton, entity: FavouriteEntity, favouriteController: FavouriteController) {
        FavouriteAction(this, button, entity, favouriteController, 1).invoke()
    }

    /**
     * Each error path that shows a message also calls toggle once, reverting the click. An
     * unauthorized error with no fragment manager only logs and leaves the button as it is.
     */
    fun onError(button: MaterialButton, error: Throwable, favouriteController: FavouriteController) {
        when (error) {
            is FavouriteController.UnauthorizedException -> {
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager != null) {
                    // The dialog gets a default entity under "ARGS_ENTITY_KEY" and is shown under
                    // a fixed tag, and the early return skips the logging below.
                    val entity = FavouritesMessageDialogEntity()
                    val dialog = FavouritesMessageDialog()
                    dialog.arguments = bundleOf("ARGS_ENTITY_KEY" to entity)
                    dialog.show(fragmentManager, "FAVOURITE_DIALOG_TAG")
                    toggle(button)
                    return
                }
                Timber.d("No context to show dialog")
            }
            else -> {
                // Any other error shows an error bar in the controller's message container; the
                // cast throws ClassCastException if that container is not a ViewGroup.
                FavouriteBottomBarMessageViewHolder.create(
                    favouriteController.messageViewContainer as ViewGroup,
                    FavouriteBottomBarMessageType.ERROR
                ).show()
                toggle(button)
            }
        }
    }
}
