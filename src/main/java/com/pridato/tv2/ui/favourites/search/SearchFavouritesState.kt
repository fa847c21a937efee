/*
 * States of the favourites search: result rows, loading, or no results for the given input.
 */
package com.pridato.tv2.ui.favourites.search

import listitems.ListItem

sealed class SearchFavouritesState {

  data class Success(
    val items: List<ListItem> = emptyList()
  ) : SearchFavouritesState()

  object Loading : SearchFavouritesState()

  data class Empty(
    val input: String = ""
  ) : SearchFavouritesState()

  // TODO handle error?
}
