/*
 * Builds display rows from a list of favourite search results and pairs them with the query that
 * produced them.
 */
package app.favourites.ui

import io.reactivex.rxjava3.functions.Function
import app.overview.FavouriteLeaguesDividerRowItem
import app.overview.FavouriteLeaguesTitleHeaderRowItem
import app.overview.FavouriteSearchRowItem
import com.pridato.tv2.R
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel

class SearchResultsMapper(
    private val viewModel: SearchFavouritesViewModel,
    private val query: String
) : Function<List<FavouriteEntity>, Pair<List<Any>, String>> {

    /**
     * A non-empty list gives a title header with the query, one FavouriteSearchRowItem per entity
     * sharing the view model's favouriteController, then a divider, so three entities give five
     * rows in that order.
     */
    override fun apply(entities: List<FavouriteEntity>): Pair<List<Any>, String> {
        val items = mutableListOf<Any>()
        // An empty list gives no rows at all, not even the header, but the query is still returned
        // in the pair.
        if (entities.isNotEmpty()) {
            items.add(
                FavouriteLeaguesTitleHeaderRowItem(
                    viewModel.context.getString(
                        R.string.search_results_header,
                        query
                    )
                )
            )
            items.addAll(entities.map { l ->
                FavouriteSearchRowItem(
                    l,
                    viewModel.favouriteController
                )
            }.toList())
            items.add(FavouriteLeaguesDividerRowItem())
        }
        return Pair(items, query)
    }
}
