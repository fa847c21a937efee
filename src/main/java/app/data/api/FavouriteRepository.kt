/*
 * Suspend-based favourites store: it adds, removes, updates and searches entries by id and type,
 * lists a user's favourite teams and clears one type of favourite per user.
 */
package app.data.api

import com.pridato.tv2.domain.entities.favourite.FavouriteEntity

interface FavouriteRepository {
    suspend fun addFavourite(entityId: String, entityType: String)

    suspend fun removeFavourite(entityId: String, entityType: String)

    suspend fun search(query: String): List<FavouriteEntity>

    suspend fun clearFavourites(userId: String, entityType: String)

    suspend fun getFavouriteTeams(userId: String): List<FavouriteEntity>

    suspend fun updateFavourite(entityId: String, entityType: String)
}
