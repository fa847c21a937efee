package leagues

import androidx.appcompat.widget.SearchView
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment

/**
 * The followed-leagues editor's search: each change of the text narrows the list of leagues.
 */
class QueryTextListener(private val fragment: ManageFavouriteLeaguesFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        fragment.viewModel.filter(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.viewModel.filter(query)
        return false
    }
}
