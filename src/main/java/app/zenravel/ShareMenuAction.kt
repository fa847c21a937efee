/*
 * Groups three unrelated actions behind one (Any) -> Any function, with predicate choosing how
 * context and the argument are cast. Branch 0 shares text through the system chooser, branch 1
 * returns a menu view state whose items carry current favourite flags, and any other value moves
 * focus.
 */
package app.zenravel

import android.content.Context
import android.content.Intent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LayoutCoordinates
import app.moremenu.MoreMenuViewState
import com.pridato.tv2.domain.entities.moremenu.MenuItem
import com.pridato.tv2.ui.moremenu.MoreMenuViewModel

class ShareMenuAction(private val context: Any,
    private val predicate: Int
) : (Any) -> Any {
    override fun invoke(shareDeepLink: Any): Any {
        return when (predicate) {
            0 -> {
                // Sends the argument as plain text with ACTION_SEND; the argument must be a String
                // here.
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, shareDeepLink as String)
                    type = "text/plain"
                }
                // A null chooser title leaves the chooser's default heading, and startActivity
                // returns Unit as this branch's result.
                val shareIntent = Intent.createChooser(sendIntent, null)
                (context as Context).startActivity(shareIntent)
            }

            1 -> {

                (context as MoreMenuViewModel).let { moreMenuViewModel ->
                    shareDeepLink as MoreMenuViewState
                    // The menu structure is re-read from the repository on each call, so favourite
                    // flags are merged into fresh items rather than into the ones already held in
                    // the state.
                    val originalContent = moreMenuViewModel.moreMenuRepository.getMoreMenuStructure()
                    val menuItemsList: List<MenuItem> = originalContent.menuItems
                    val favoritesList: List<MenuItem> = menuItemsList.map { item ->
                        item.copy(isFavorite = moreMenuViewModel.favoriteMenuHandler.isFavorite(item))
                    }
                    // Only moreMenuContent is replaced; every other field of the incoming state is
                    // kept by copy.
                    shareDeepLink.copy(
                        moreMenuContent = originalContent.copy(menuItems = favoritesList)
                    )
                }
            }

            else -> {
                shareDeepLink as LayoutCoordinates
                (context as FocusRequester).requestFocus()
                // Returns Unit explicitly so the branch yields a value for the Any return type.
                Unit
            }

        }
    }
}
