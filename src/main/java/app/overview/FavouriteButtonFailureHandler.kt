/*
 * RxJava error Consumer: each Throwable goes straight to favouriteButton.onError with the button
 * and favouriteController held in its constructor properties, and nothing is caught or rethrown
 * here.
 */
package app.overview

import com.google.android.material.button.MaterialButton
import com.pridato.tv2.ui.favourites.list.FavouriteButton
import com.pridato.tv2.util.FavouriteController
import io.reactivex.rxjava3.functions.Consumer

class FavouriteButtonFailureHandler<T>(val favouriteButton: FavouriteButton, val button: MaterialButton, val favouriteController: FavouriteController) : Consumer<Throwable> {
   override fun accept(e: Throwable) {
       this.favouriteButton.onError(this.button, e, this.favouriteController)
   }
}
