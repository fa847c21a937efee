/*
 * Room DAO interface for favourites that declares no query methods.
 */
package app.favourites.db

import androidx.room.Dao

@Dao
interface FavouritesDao
