package app.inject

import com.pridato.tv2.ui.favourites.search.SearchFavouritesState
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel
import app.favourites.ui.FetchCompetitionsContinuation
import app.favourites.ui.SearchResultsMapper
import kotlin.coroutines.EmptyCoroutineContext
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.rx3.rxSingle
import listitems.ListItem

/**
 * Maps a search query to the search screen's states (the role the app uses; the fused polls
 * auth-state observer of another version and the fused injector role have no caller and are left out).
 */
class SearchFlowMapper constructor(private val target: Any) : Function<Any, Any> {


	override fun apply(o: Any): Any {
		val input = o as String
		val viewModel = target as SearchFavouritesViewModel
		if (viewModel.state.value != null) {
			viewModel.state.postValue(SearchFavouritesState.Loading)
		}
		// Fetch, map to rows, then to the screen state as FavouritesResultBinder does: "no results"
		// for a query that found nothing, else the rows (none for an empty query).
		val single = rxSingle(EmptyCoroutineContext) {
			FetchCompetitionsContinuation(input, viewModel).invokeSuspend().filterIsInstance<FavouriteEntity>()
		}
			.map(SearchResultsMapper(viewModel, input))
			.map { (items, query) ->
				if (items.isEmpty() && query.isNotEmpty()) SearchFavouritesState.Empty(query)
				else SearchFavouritesState.Success(items.filterIsInstance<ListItem>())
			}
		return single.toObservable()
	}

}
