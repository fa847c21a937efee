/*
 * Dispatches a click by kind to one of four actions, casting target to the type that branch needs;
 * kind and target must therefore be passed as a matching pair, or the cast throws.
 */
package app.main

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.DialogFragment
import app.viewbinding.CoordinatorBinding
import com.pridato.tv2.R
import com.pridato.tv2.ui.main.MainActivity
import com.pridato.tv2.ui.polls.PollsFragment

class ToolbarClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 switches MainActivity's tab, 1 expands the app bar, 2 navigates up from polls,
        // anything else dismisses a dialog (the auth dialog).
        if (kind == 0) {
            target as MainActivity
            target.binding.navView.selectedItemId = R.id.navigation_bottom_tipping
        } else if (kind == 1) {
            target as CoordinatorBinding
            target.appBar.setExpanded(true)
        } else if (kind == 2) {
            target as PollsFragment
            target.findNavController().navigateUp()
        } else {
            // The cast accepts any DialogFragment subclass, and dismiss() is the only call this
            // branch makes.
            target as DialogFragment
            target.dismiss()
        }
    }
}
