/*
 * Sends one favourite change for an entity to the favourites repository. The controller supplies
 * the API object and the session token, and the entity id goes with the call.
 */
package app.session2

import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import com.pridato.tv2.util.FavouriteController
import app.data.api.FavouriteRepository
import kotlinx.coroutines.CoroutineScope

class AddFavouriteAction(
    private val entity: FavouriteEntity,
    private val controller: FavouriteController
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Tournament entities go through addFavourite and Team entities through updateFavourite.
        // The API object is cast to FavouriteRepository, so any other implementation throws
        // ClassCastException.
        when (entity.type) {
            FavouriteType.Tournament -> {
                val repo = controller.favouriteApi.get() as FavouriteRepository
                val t = controller.getSessionToken()
                val id = entity.id
                repo.addFavourite(t, id)
            }

            FavouriteType.Team -> {
                val repo = controller.favouriteApi.get() as FavouriteRepository
                val t = controller.getSessionToken()
                val id = entity.id
                repo.updateFavourite(t, id)
            }
        }
    }
}
