package app.inject

import android.view.View
import authstate.AuthState
import com.pridato.tv2.ui.favourites.search.SearchFavouritesState
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel
import com.pridato.tv2.ui.polls.PollsFragment
import app.viewbinding.RecyclerToolbarBinding
import app.favourites.ui.FetchCompetitionsContinuation
import app.favourites.ui.SearchResultsMapper
import auth.fenlaro.ui.FenlaRoFragment
import pollauth.PollListener
import recycler.itemAt
import kotlin.coroutines.EmptyCoroutineContext
import com.pridato.tv2.domain.entities.favourite.FavouriteEntity
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.rx3.rxSingle
import listitems.ListItem

class SearchFlowMapper constructor(private val target: Any) : dagger.android.a_2, Function<Any?, Any>, Consumer<Any?> {


	override fun apply(o: Any?): Any {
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


	override fun accept(t: Any?) {
		val authState = t as AuthState
		val fragment = target as PollsFragment
		if (authState == AuthState.AUTHORIZED) {
			val adapter = fragment.adapter
			val numItems = adapter.items.size
			for (i in 0 until numItems) {
				val item = itemAt(i, adapter.items)
				(item as? PollListener)?.let { pollListener ->
					pollListener.onAuthorized()
				}
			}
		}
		val progress = (fragment.binding!! as RecyclerToolbarBinding).loading
		progress.visibility =
			if (authState == AuthState.AUTH_IN_PROGRESS) View.VISIBLE else View.GONE
	}


	override fun c(fenlaRoFragment: Any?) {
		val fragment = fenlaRoFragment as FenlaRoFragment
		val fragmentComponent = target as FragmentComponent
		fragment.authPresentationApi = fragmentComponent.authPresentationApi
		fragment.viewModelFactory = fragmentComponent.viewModelFactory()
		fragment.navigator = fragmentComponent.tracker
	}
}
