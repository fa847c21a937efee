package app.favourites

import app.melmevo.bridge.BridgeEvent
import app.analytics.LoginReason
import app.util.navigateIfActionExists
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.pridato.tv2.R
import com.pridato.tv2.feature.lorvolix.ui.videopager.VideoPagerActivity
import com.pridato.tv2.feature.webview.melmevo.ui.generic.GenericWebFragment
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaAction
import com.pridato.tv2.feature.webview.melmevo.ui.velvelia.VelveLiaFragment
import com.pridato.tv2.ui.modal.SportModalWebAction
import favourites.data.FavouriteReelsPagingSource
import favourites.data.FavouriteReelsRepositoryImpl
import app.sumo.api.SumoApi

/**
 * The id picks the action, and myActivity must be of the type cast in that branch, or invoke
 * throws ClassCastException.
 */
class NavigationActionHandler(
	private val myActivity: Any?,
	private val id: Int
) : () -> Any? {
	
	override fun invoke(): Any? {
		// Any id outside 0..4, negative ones included, takes the live center branch.
		return when (id) {
			// log in from the favourites message dialog
			0 -> {
				val fragment = myActivity as FavouritesMessageDialog
				fragment.dismiss()
				// Without an attached activity the dialog is still dismissed, but the login portal
				// is not opened.
				fragment.activity?.let { activity -> fragment.authUiApi.openPortalLogin(activity) }
				Unit
			}
			// paging source for the favourite reels
			1 -> {
				val repository = myActivity as FavouriteReelsRepositoryImpl
				// Every call builds a new paging source and looks up SumoApi again.
				val sumoApi = repository.serviceLocator.getLibrary(SumoApi::class.java)
				FavouriteReelsPagingSource(
					repository.firestore,
					sumoApi,
					repository.lorvoLixEntityMapper
				)
			}
			// open the login portal for a login triggered from the bridge
			2 -> {
				val event = myActivity as BridgeEvent.OnLoginTriggered
				val loginReason = LoginReason(event.action, event.category, event.identifier, event.motive)
				SportModalWebAction.OpenLogInPortal(loginReason)
			}
			// close the video pager
			3 -> {
				(myActivity as VideoPagerActivity).finish()
				Unit
			}
			// go back in the web view, or leave the screen
			4 -> {
				val activity = myActivity as GenericWebFragment
				activity.webViewNavigator.apply {
					// Web history is used up before the screen itself is left.
					if (canGoBack()) {
						goBack()
					} else {
						activity.findNavController().navigateUp()
					}
				}
				Unit
			}
			// leave the live center for the favourites screen
			else -> {
				val fragment = myActivity as VelveLiaFragment
				fragment.run {
					// loaded is set before the dismiss is dispatched and before navigating.
					loaded = true
					viewModel.setAction(VelveLiaAction.Dismiss)
					findNavController().navigateIfActionExists(
						R.id.action_nav_velveLiaFragment_to_favouritesFragment,
						bundleOf(Pair("forceBackArrow", true))
					)
				}
				Unit
			}
		}
	}
	
}
