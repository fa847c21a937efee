/*
 * Builds the manage-favourites list from FavouriteController and publishes it on state as
 * ManageFavouritesState. createFavouriteItems posts Loading, then reloads favourites in
 * viewModelScope, splits them into teams and tournaments, and posts Empty or Updated with the team
 * section before the tournament section. Each row's remove callback removes its favourite and
 * rebuilds the list. toggleEditMode flips isEditMode before rebuilding, so every row carries the
 * new flag.
 */
package com.pridato.tv2.ui.favourites.manage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.domain.entities.favourite.FavouriteType
import com.pridato.tv2.util.FavouriteController
import app.overview.ItemOverviewFavRow
import app.overview.ItemOverviewSectionEmpty
import app.overview.ItemOverviewSectionHeader
import kotlinx.coroutines.launch
import listitems.ListItem
import app.host.BaseViewModel

class ManageFavouritesViewModel(
    val favouriteController: FavouriteController
) : BaseViewModel() {

  val state: MutableLiveData<ManageFavouritesState> = MutableLiveData(ManageFavouritesState.Loading)
  /**
   * Must be assigned before rows are built, because section headers and empty placeholders capture
   * it, and a lateinit read before assignment throws.
   */
  lateinit var navigateToManageFavourite: () -> Unit
  /**
   * Shared by toggleEditMode and the row builder. It is reset to false when no favourites remain,
   * so edit mode does not carry over to the empty screen.
   */
  var isEditMode = false

  private fun createSection(
      type: FavouriteType,
      items: ArrayList<FavouriteEntity>
  ): ArrayList<ListItem> {
    return arrayListOf<ListItem>().apply {
      add(ItemOverviewSectionHeader(
          type = type,
          ctaAction = navigateToManageFavourite
      ))

      // A section with no favourites still keeps its header, with a placeholder instead of rows.
      // For example, two teams and no tournaments gives a header, two rows, a header and a
      // placeholder.
      if (items.isEmpty()) {
        add(ItemOverviewSectionEmpty(
            type = type,
            ctaAction = navigateToManageFavourite
        ))
        return@apply
      }

      addAll(items.map { fav ->
        ItemOverviewFavRow(
            entity = fav,
            isEditMode = isEditMode,
            removeCallback = { item ->
              onItemRemoved(item) // TODO Do I really need this onItemRemoved function?
            })
      })
    }
  }

  fun createFavouriteItems() {
    // Posted before the coroutine starts, so observers switch to Loading while the reload is still
    // running.
    state.postValue(ManageFavouritesState.Loading)

    viewModelScope.launch {
      favouriteController.loadFavourites()

      val favourites = favouriteController.favourites

      val favTournaments = arrayListOf<FavouriteEntity>().apply {
        addAll(favourites.filter { it.type == FavouriteType.Tournament })
      }

      val favTeams = arrayListOf<FavouriteEntity>().apply {
        addAll(favourites.filter { it.type == FavouriteType.Team })
      }

      // Empty only when both lists are empty. If only one type has favourites, both sections are
      // still built.
      val newState = when (favTournaments.isEmpty() && favTeams.isEmpty()) {
        true -> {
          isEditMode = false
          ManageFavouritesState.Empty
        }

        else -> {
          val newItems = arrayListOf<ListItem>().apply {
            addAll(createSection(
                type = FavouriteType.Team,
                items = favTeams
            ))

            addAll(createSection(
                type = FavouriteType.Tournament,
                items = favTournaments
            ))
          }

          ManageFavouritesState.Updated(
            rows = newItems,
            isEditMode = isEditMode)
        }
      }

      state.postValue(newState)
    }
  }

  private fun onItemRemoved(item: FavouriteEntity) {
    // Just for removing favs
    viewModelScope.launch {
      favouriteController.loadFavourites()

      // Any type other than Team is removed as a tournament.
      if (item.type == FavouriteType.Team) {
        favouriteController.removeFavouriteTeam(item.id)
      } else {
        favouriteController.removeFavouriteTournament(item.id)
      }
      // The rows are built again without the removed favourite.
      createFavouriteItems()
    }
  }

  /** Flips between viewing and editing (remove icons on the rows) and rebuilds the rows. */
  fun toggleEditMode() {
    isEditMode = !isEditMode
    createFavouriteItems()
  }
}
