package app.overview

import com.google.android.material.button.MaterialButton
import com.pridato.tv2.ui.favourites.list.FavouriteButton
import com.pridato.tv2.util.FavouriteController
import functions.Consumer2

/**
 * Forwards each failure to FavouriteButton.onError with the button and controller fixed when this
 * handler is built.
 */
class FavouriteButtonFailureHandler<T>(val favouriteButton: FavouriteButton, val button: MaterialButton, val favouriteController: FavouriteController) : Consumer2<Throwable> {
   override fun accept(e: Throwable) {
       com.pridato.tv2.ui.favourites.list.FavouriteButton.onError(this.favouriteButton, this.button, e, this.favouriteController)
   }
}
