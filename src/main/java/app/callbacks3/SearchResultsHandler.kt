package app.callbacks3

import android.view.View
import com.pridato.tv2.R
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment
import com.pridato.tv2.ui.favourites.search.SearchFavouritesState
import app.overview.FavouriteSearchRowItem
import app.viewbinding.SearchBinding
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * One class serves several owners. Kind picks the branch and fixes how owner and value are cast,
 * so a mismatched pair fails with ClassCastException. (The fused library role of the other kinds is
 * left out; no kind but 0 and 1 is built.)
 */
class SearchResultsHandler(val owner: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val self = owner as CompletableEmitter
                self.onComplete()
                return Unit
            }
            1 -> {
                val stateParam = value as SearchFavouritesState
                val fragment = owner as SearchFavouritesFragment
                val recyclerAdapter = fragment.adapter
                // Each state sets the no-result text and progress bar itself, so nothing carries
                // over from the previous state.
                when (stateParam) {
                    is SearchFavouritesState.Empty -> {
                        (fragment.binding as SearchBinding).emptyText.visibility = View.VISIBLE
                        (fragment.binding as SearchBinding).titleText.text = fragment.getString(R.string.fav_no_search_results, stateParam.input)
                        (fragment.binding as SearchBinding).progressBar.visibility = View.GONE
                        // Empty and Loading both clear the adapter so rows from an earlier query
                        // never show under the new title or spinner.
                        recyclerAdapter.clear()
                    }
                    SearchFavouritesState.Loading -> {
                        (fragment.binding as SearchBinding).emptyText.visibility = View.GONE
                        (fragment.binding as SearchBinding).progressBar.visibility = View.VISIBLE
                        recyclerAdapter.clear()
                    }
                    is SearchFavouritesState.Success -> {
                        (fragment.binding as SearchBinding).emptyText.visibility = View.GONE
                        (fragment.binding as SearchBinding).progressBar.visibility = View.GONE
                        // Result rows need the hosting activity before they are shown
                        stateParam.items
                            .forEach {
                                // Only FavouriteSearchRowItem rows get the activity.
                                // fragment.activity is null once the fragment is detached, so rows
                                // can receive null.
                                if (it is FavouriteSearchRowItem) {
                                    it.fragmentActivity = fragment.activity
                                }
                            }
                        recyclerAdapter.submitList(stateParam.items)
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
