package app.notifications

import app.callbacks.FavouriteRemovedAction
import app.favourites.callbacks.AddFavouriteErrorHandler
import app.favourites.callbacks.RemoveFavouriteErrorHandler
import app.favourites.work.AddFavouriteTask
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
                request.a(p6.d(PollRepository.PollErrorIgnorer, onComplete))
    		
    		}
    		else -> {
                // The value read here is not used.
                FavouriteButton.stable
    			val button = owner as FavouriteButton
    			val favoriteButton = target as MaterialButton
    			val favouriteEntity = dialog as FavouriteEntity
    			val favouriteController = fortniteController as FavouriteController
                // Toggled first, so isSelected below is the new state: selected adds, unselected
                // removes.
                button.toggle(favoriteButton)
                if (favoriteButton.isSelected) {
                    // Dispose the previous request
                    button.viewModel?.let { m6.b_2.dispose(it) }
                    val completable = if (favouriteController.isLoggedIn()) {
                        // Optimistically add the favourite
                        favouriteController.favourites.add(favouriteEntity)
                        m7.e.a(AddFavouriteTask(favouriteEntity, favouriteController, null))
                    } else {
                        q6.d(FavouriteController.UnauthorizedException())
                    }
                    val observed = q6.f(completable, h6.b_2.a())
                    val observer = p6.d(
                        AddFavouriteErrorHandler(button, favoriteButton, favouriteController),
                        androidx.media3.exoplayer.analytics.j(favouriteController, favouriteEntity)
                    )
                    observed.a(observer)
                    // Kept so the next toggle can dispose this subscription.
                    button.viewModel = observer
                } else {
                    // Dispose the previous request
                    button.viewModel?.let { m6.b_2.dispose(it) }
                    val observed = q6.f(favouriteController.removeFavourite(favouriteEntity), h6.b_2.a())
                    val observer = p6.d(
                        RemoveFavouriteErrorHandler(button, favoriteButton, favouriteController),
                        FavouriteRemovedAction(favouriteController, favouriteEntity)
                    )
                    observed.a(observer)
                    button.viewModel = observer
                }
    		
    		}
    	}
	}
}
