package reelsaving

import app.sumo.api.SumoApi
import app.sumo.model.CurrentUser
import favourites.data.FavouriteReelsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Tells the reels screen whether the user has saved reels: the user's session state, and for a
 * signed-in user whether the saved-reels store holds any. A signed-out user has none.
 */
class SavedReelsManager(
    private val favouriteReelsRepository: FavouriteReelsRepository,
    val userStateRepository: SumoApi,
) {
    fun hasFavourites(user: CurrentUser): Flow<Boolean> =
        if (user.isLoggedIn) favouriteReelsRepository.hasFavourites() else flowOf(false)
}
