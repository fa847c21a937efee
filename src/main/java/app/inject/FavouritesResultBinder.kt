/*
 * Does two injected jobs on one target, each cast to the type that job needs. accept turns an
 * (items, query) pair into the search screen state, and c copies three dependencies from a
 * FragmentComponent into a TermsUpdatedFragment.
 */
package app.inject

import com.pridato.tv2.ui.favourites.search.SearchFavouritesState
import com.pridato.tv2.ui.favourites.search.SearchFavouritesViewModel
import app.terms2.TermsUpdatedFragment

class FavouritesResultBinder constructor(private val target: Any) : dagger.android.a_2, l6.e {


	override fun accept(result: Any?) {
		val (first, second) = result as Pair<*, *>
		val viewModel = target as SearchFavouritesViewModel
		val items = first as List<*>
		val query = second as String
		// Only an empty item list with a non-empty query gives Empty, so ([], "") gives
		// Success([]).
		if (items.isEmpty() && query.length > 0) viewModel.state.postValue(SearchFavouritesState.Empty(query))
		else viewModel.state.postValue(SearchFavouritesState.Success(items))
	}


	override fun c(termsUpdatedFragment: Any?) {
		val fragment = termsUpdatedFragment as TermsUpdatedFragment
		val fragmentComponent = target as FragmentComponent
		fragment.authPresentationApi = fragmentComponent.authPresentationApi
		fragment.viewModelFactory = fragmentComponent.viewModelFactory()
		fragment.analytics = fragmentComponent.tracker
	}
}
