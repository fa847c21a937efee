package app.callbacks2

import android.view.ViewGroup
import app.favourites.FavouriteBottomBarMessageType
import app.favourites.FavouriteBottomBarMessageViewHolder
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.util.FavouriteController
import app.logging.Timber
import io.reactivex.rxjava3.functions.Action

/**
 * Runs once a favourite was removed: shows the "removed" bar on the controller's container and
 * logs it. target is the FavouriteController, argument the removed FavouriteEntity.
 */
class FavouriteRemovalTask(val target: Any?, val argument: Any?) : Action {

    override fun run() {
        val favouriteController = target as FavouriteController
        val favouriteEntity = argument as FavouriteEntity
        // container must be a ViewGroup, otherwise the cast throws before anything is shown or
        // logged.
        FavouriteBottomBarMessageViewHolder.create(
            favouriteController.container as ViewGroup,
            FavouriteBottomBarMessageType.REMOVE
        ).show()
        // The log line is written only after the message has been shown.
        Timber.d("Successfully removed ${favouriteEntity.type.name} from favourite")
    }
}
