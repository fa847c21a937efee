/*
 * Collects the search view model's state flow into a FavouriteDialogCollector, so a Completed
 * favourite action dismisses the open dialog.
 */
package app.favourites.ui

import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment

class SearchObserverContinuation(private val fragment: SearchFavouritesFragment) {

    suspend fun invokeSuspend() {
            fragment.viewModel.state.observe().collect(FavouriteDialogCollector(fragment))
    }
}
