package favourites.data

import androidx.paging.PagingData
import app.lorvolix.LorvoLixEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository for interacting with a user's favourite reels.
 */
interface FavouriteReelsRepository {

    /**
     * Stream that indicates whether the current user has favourited any reels.
     */
    fun hasFavourites(): Flow<Boolean>

    /**
     * Observe whether the [reelId] is favourited by the current user.
     */
    fun isFavourite(reelId: String): Flow<Boolean>

    /**
     * Store [reel] and information about it as a favourite associated with the current user.
     */
    suspend fun addFavourite(reel: LorvoLixEntity)

    /**
     * Remove [reelId] from the current user's favourites.
     */
    suspend fun removeFavourite(reelId: String)

    /**
     * Fetch the current user's favourites from Firestore as [LorvoLixEntity]s.
     *
     * @return Stream of the current user's favourited [LorvoLixEntity]s, paginated as [PagingData].
     */
    fun pagedFavourites(): Flow<PagingData<LorvoLixEntity>>
}
