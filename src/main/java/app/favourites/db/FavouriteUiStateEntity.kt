/*
 * Room entity class bound to the favourites_ui_states table; declares no fields.
 */
package app.favourites.db

import androidx.room.Entity

@Entity(tableName = "favourites_ui_states")
class FavouriteUiStateEntity
