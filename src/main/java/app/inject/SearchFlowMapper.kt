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

class SearchFlowMapper constructor(private val target: Any) : dagger.android.a_2, l6.f, l6.e {


	override fun apply(o: Any?): Any {
		val input = o as String
		val viewModel = target as SearchFavouritesViewModel
		if (viewModel.state.value != null) {
			viewModel.state.postValue(SearchFavouritesState.Loading)
		}
		val single = t6.d(
			t6.c(
				t6.a_2(m7.i(EmptyCoroutineContext, FetchCompetitionsContinuation(input, viewModel, null))),
				SearchResultsMapper(viewModel, input)
			),
			androidx.media3.common.b_2(3)
		)
		return if ((single as Any) is o6.a_2) (single as o6.a_2).b() else t6.e(single)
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
