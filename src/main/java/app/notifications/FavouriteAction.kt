/*
 * Handles a favourite-button click. It toggles the button, then adds or removes the favourite
 * entity through the controller, depending on the selection state after the toggle. Each branch
 * first disposes the request held in button.viewModel and then stores the new subscription there,
 * so at most one request per button stays tied to it. Adds run only when logged in: the entity is
 * put into the controller's local favourites before the server call. Results arrive on the main
 * thread, where success shows a bottom-bar message or runs the removal task, and failures go to
 * the button failure handlers.
 */
package app.notifications

import android.view.ViewGroup
import app.callbacks2.FavouriteRemovalTask
import app.favourites.FavouriteBottomBarMessageType
import app.favourites.FavouriteBottomBarMessageViewHolder
import app.logging.Timber
import app.overview.FavouriteButtonFailureCallback
import app.overview.FavouriteButtonFailureHandler
import app.session2.AddFavouriteAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import kotlinx.coroutines.rx3.rxCompletable
import com.google.android.material.button.MaterialButton
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.ui.favourites.list.FavouriteButton
import com.pridato.tv2.util.FavouriteController

/**
 * The four Any? fields are cast only when invoke runs, so passing objects of other types throws
 * ClassCastException at click time rather than at construction.
 */
class FavouriteAction(
    val owner: Any?,
    val target: Any?,
    val dialog: Any?,
    val fortniteController: Any?,
    val importantFavorite: Int
) : () -> Unit {
	override fun invoke() {
		// Any value reads the fields as button, view, entity and controller. (Kind 0, the poll
		// re-subscribe role of PollSubscribeAction, which nothing builds, is left out.)
		when (importantFavorite) {
    		else -> {
    			val button = owner as FavouriteButton
    			val favoriteButton = target as MaterialButton
    			val favouriteEntity = dialog as FavouriteEntity
    			val favouriteController = fortniteController as FavouriteController
                // isSelected is read after toggle, so the branch below follows whatever state
                // toggle leaves.
                button.toggle(favoriteButton)
                if (favoriteButton.isSelected) {
                    // Dispose the previous request
                    button.viewModel?.dispose()
                    // When logged out, no add request is made: the Completable fails at once with
                    // UnauthorizedException, which reaches FavouriteButtonFailureCallback.
                    val completable = if (favouriteController.isLoggedIn()) {
                        // Optimistically add the favourite
                        favouriteController.favourites.add(favouriteEntity)
                        // rxCompletable runs AddFavouriteAction as a suspend block with the
                        // coroutine scope passed as this; the entity is already in the local
                        // favourites by the time it runs.
                        rxCompletable { AddFavouriteAction(favouriteEntity, favouriteController).invoke(this) }
                    } else {
                        Completable.error(FavouriteController.UnauthorizedException())
                    }
                    // The success action builds and shows a view, so delivery is moved to the main
                    // thread.
                    val observed = completable.observeOn(AndroidSchedulers.mainThread())
                    // On success the "added" bar shows on the controller's container.
                    val onAdded = Action {
                        FavouriteBottomBarMessageViewHolder.create(
                            favouriteController.container as ViewGroup,
                            FavouriteBottomBarMessageType.ADD
                        ).show()
                        Timber.d("Successfully added ${favouriteEntity.type.name} to favourite")
                    }
                    // Keeping the Disposable in button.viewModel lets the next click dispose this
                    // request before it starts another one.
                    button.viewModel = observed.subscribe(
                        onAdded,
                        FavouriteButtonFailureCallback<Unit>(button, favoriteButton, favouriteController)
                    )
                } else {
                    // Dispose the previous request
                    button.viewModel?.dispose()
                    // Removal has no login check here; the controller's removeFavourite
                    // Completable is subscribed to directly.
                    val observed = favouriteController.removeFavourite(favouriteEntity).observeOn(AndroidSchedulers.mainThread())
                    button.viewModel = observed.subscribe(
                        FavouriteRemovalTask(favouriteController, favouriteEntity),
                        FavouriteButtonFailureHandler<Unit>(button, favoriteButton, favouriteController)
                    )
                }
    		
    		}
    	}
	}
}
