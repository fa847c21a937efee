package app.favourites.ui

import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel

class FetchCompetitionsContinuation(private val query: String, private val viewModel: SearchFavouritesViewModel) {

    suspend fun invokeSuspend(): List<*> {
        // An empty query returns an empty list without calling the API.
        return if (query.isNotEmpty()) {
            (viewModel.repository.api.searchAllCompetitions(query))
        } else {
            emptyList<Any>()
        }
    }

}
