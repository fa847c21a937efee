/*
 * RxJava Consumer of Throwable that passes each error to favouriteButton.onError, together with
 * the button and favouriteController fixed at construction.
 */
package app.overview

import com.google.android.material.button.MaterialButton
import com.pridato.tv2.ui.favourites.list.FavouriteButton
import com.pridato.tv2.util.FavouriteController
import io.reactivex.rxjava3.functions.Consumer

class FavouriteButtonFailureCallback<T>(
    val favouriteButton: FavouriteButton,
    val button: MaterialButton,
    val favouriteController: FavouriteController,
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        favouriteButton.onError(button, it, favouriteController)
    }
}
