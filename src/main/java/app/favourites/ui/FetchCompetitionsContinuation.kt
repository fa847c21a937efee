/*
 * Runs one competitions search for the captured query through the view model's repository and
 * returns the results list.
 */
package app.favourites.ui

import app.data.api.FavouriteRepository
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel

class FetchCompetitionsContinuation(private val query: String, private val viewModel: SearchFavouritesViewModel) {

    suspend fun invokeSuspend(): List<*> {
        // An empty query never calls search and yields an empty list.
        return if (query.isNotEmpty()) {
            ((viewModel.repository.get() as FavouriteRepository).search(query))
        } else {
            emptyList<Any>()
        }
    }

}
