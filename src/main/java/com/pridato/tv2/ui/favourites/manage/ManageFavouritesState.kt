/*
 * Screen states for managing favourites: loading, no favourites, or built rows with the edit-mode
 * flag.
 */
package com.pridato.tv2.ui.favourites.manage

import listitems.ListItem

sealed class ManageFavouritesState {
  data class Updated(
      val rows: List<ListItem>,
      val isEditMode: Boolean
  ) : ManageFavouritesState()

  object Loading : ManageFavouritesState()

  object Empty : ManageFavouritesState()
}
