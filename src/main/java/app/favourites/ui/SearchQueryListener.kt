/*
 * Pushes search box text into the view model's searchQuery subject, both on every text change and
 * on submit.
 */
package app.favourites.ui

import androidx.appcompat.widget.SearchView
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel

class SearchQueryListener(private val fragment: SearchFavouritesFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // Null text is dropped, while an empty string is still pushed.
        newText?.let {
            val viewModel: SearchFavouritesViewModel = fragment.viewModel
            viewModel.searchQuery.onNext(it)
        }
        // Returning false lets the SearchView carry on with its default handling of the event.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        query?.let {
            val viewModel: SearchFavouritesViewModel = fragment.viewModel
            viewModel.searchQuery.onNext(it)
        }
        return false
    }
}
