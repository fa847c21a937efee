/*
 * Hides the soft keyboard of the toolbar's window, then sends a back press through the host
 * activity's dispatcher, so the editor closes as a back press would close it.
 */
package leagues

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.appbar.MaterialToolbar
import com.pridato.tv2.ui.favourites.league.ManageFavouriteLeaguesFragment

/**
 * The followed-leagues editor's back button: closes the keyboard and leaves the screen.
 */
class NavigationClickListener(
    private val fragment: ManageFavouriteLeaguesFragment,
    private val toolbar: MaterialToolbar,
) : View.OnClickListener {
    override fun onClick(view: View) {
        (toolbar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(toolbar.windowToken, 0)
        // Nothing happens when the fragment is detached from its activity.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
