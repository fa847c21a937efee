package ke

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The back arrow of a statistics screen ([kind] 0, the only one used): up in the navigation graph,
 * or back when the screen is not in one.
 */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val navigatedUp = runCatching { fragment.findNavController().navigateUp() }.getOrDefault(false)
        if (!navigatedUp) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
