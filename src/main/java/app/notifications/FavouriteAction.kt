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

class FavouriteAction(
    val owner: Any?,
    val target: Any?,
    val dialog: Any?,
    val fortniteController: Any?,
    val importantFavorite: Int
) : () -> Unit {
	override fun invoke() {
		// 0 reads the fields as PollRepository, poll id, device id and tag; any other value reads
		// them as button, view, entity and controller.
		when (importantFavorite) {
    		0 -> {
    			val repository = owner as PollRepository
    			val pollId = target as String
    			val deviceUuid = dialog as String
                val request = repository.matchRepository.getEvents(pollId, deviceUuid, fortniteController as String?)
                val onComplete = MiscHelpers()
                // Errors are ignored here; success runs MiscHelpers.
                request.subscribe(onComplete, PollRepository.PollErrorIgnorer)
    		
    		}
    		else -> {
    			val button = owner as FavouriteButton
    			val favoriteButton = target as MaterialButton
    			val favouriteEntity = dialog as FavouriteEntity
    			val favouriteController = fortniteController as FavouriteController
                // Toggled first, so isSelected below is the new state: selected adds, unselected
                // removes.
                button.toggle(favoriteButton)
                if (favoriteButton.isSelected) {
                    // Dispose the previous request
                    button.viewModel?.dispose()
                    val completable = if (favouriteController.isLoggedIn()) {
                        // Optimistically add the favourite
                        favouriteController.favourites.add(favouriteEntity)
                        rxCompletable { AddFavouriteAction(favouriteEntity, favouriteController).invoke(this) }
                    } else {
                        Completable.error(FavouriteController.UnauthorizedException())
                    }
                    val observed = completable.observeOn(AndroidSchedulers.mainThread())
                    // On success the "added" bar shows on the controller's container.
                    val onAdded = Action {
                        FavouriteBottomBarMessageViewHolder.create(
                            favouriteController.container as ViewGroup,
                            FavouriteBottomBarMessageType.ADD
                        ).show()
                        Timber.d("Successfully added ${favouriteEntity.type.name} to favourite")
                    }
                    // Kept so the next toggle can dispose this subscription.
                    button.viewModel = observed.subscribe(
                        onAdded,
                        FavouriteButtonFailureCallback<Unit>(button, favoriteButton, favouriteController)
                    )
                } else {
                    // Dispose the previous request
                    button.viewModel?.dispose()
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
