/*
 * Flow collector for the search fragment that reacts only to FavouriteActionState.Completed
 * values, by finding the fragment tagged FAVOURITE_DIALOG_TAG in the host activity's fragment
 * manager and dismissing it.
 */
package app.favourites.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.favourites.state.FavouriteActionState
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment
import kotlinx.coroutines.flow.FlowCollector

class FavouriteDialogCollector<T:Any>(private val fragment: SearchFavouritesFragment) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Other values are ignored, and nothing happens when the context is not a
        // FragmentActivity, no fragment has the tag, or the tagged fragment is not a
        // DialogFragment.
        when (value) {
            is FavouriteActionState.Completed -> {
                (fragment.context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(
                    "FAVOURITE_DIALOG_TAG"
                )
                    ?.let { f ->
                        if (f is DialogFragment) f.dismiss()
                    }
            }
        }
    }
}
