package reelsaving

import app.sumo.api.SumoApi
import app.sumo.model.CurrentUser
import favourites.data.FavouriteReelsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Whether the saved-reels category can be offered: only a logged-in user with at least one saved
 * reel has one. [userStateRepository] is the session whose user state is observed.
 */
class SavedReelsManager(
    private val favouriteReelsRepository: FavouriteReelsRepository,
    val userStateRepository: SumoApi,
) {
    /**
     * Follows the user's saved reels while [user] is logged in; a signed-out user has none, and
     * the favourites store is not asked (it needs a session).
     */
    fun hasFavourites(user: CurrentUser): Flow<Boolean> =
        if (user.isLoggedIn) favouriteReelsRepository.hasFavourites() else flowOf(false)
}
