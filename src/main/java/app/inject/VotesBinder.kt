/*
 * Does three injected jobs on one target, each cast to the type that job needs. zza builds an o_2
 * from a nested context, accept passes votes to a PollItem, and c fills a PasswordEditFragment.
 */
package app.inject

import app.editpassword.PasswordEditFragment
import app.polls2.PollItem

class VotesBinder constructor(private val target: Any) : dagger.android.a_2, j1.c, l6.e {


	override fun zza(): Any {
		// A null context throws rather than being returned from the provider.
		val context = (target as i1.j).a.a
			?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
		return i1.o_2(context)
	}


	override fun accept(o: Any?) {
		val votes = o as List<*>
		(target as PollItem).onVotesLoaded(votes)
	}


	override fun c(o: Any?) {
		val fragment = o as PasswordEditFragment
		val fragmentComponent = target as FragmentComponent
		fragment.navigationApi = fragmentComponent.navigationApi
		fragment.authPresentationApi = fragmentComponent.authPresentationApi
		fragment.viewModelFactory = fragmentComponent.viewModelFactory()
		fragment.eventApi = fragmentComponent.eventApi
		fragment.forgotPasswordTracker = fragmentComponent.tracker
	}
}
