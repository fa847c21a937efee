/*
 * One callable type that runs one of several unrelated actions, chosen by id. Each branch casts
 * the untyped receiver to the type it needs, so a receiver of the wrong type throws
 * ClassCastException.
 */
package app.favourites

import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.pridato.tv2.ui.settings.SettingsFragment
import app.ui.screens.LorvoLixViewState

class ScreenActionHandler(
	private val mActivity: Any?,
	private val id: Int
) : () -> Any? {
	
	override fun invoke(): Any? = when (id) {
		// log in from the favourites message dialog
		0 -> {
			val fragment = mActivity as FavouritesMessageDialog
			fragment.dismiss()
			fragment.activity?.let { activity -> fragment.authUiApi.openPortalLogin(activity) }
			Unit
		}
		// currently selected reel category, if any
		1 -> {
			val lorvoLixViewState = mActivity as State<*>
			val categories = (lorvoLixViewState.value as LorvoLixViewState).categories
			// getOrNull returns null rather than throwing when the selected index falls outside
			// the list. For example, index 3 with three categories gives null.
			categories.getOrNull((lorvoLixViewState.value as LorvoLixViewState).selectedCategoryIndex)
		}
		// number of paged items
		2 -> {
			(mActivity as LazyPagingItems<*>).itemCount
		}
		else -> {
			(mActivity as SettingsFragment).sendEmailFeedback()
			Unit
		}
	}
	
}
