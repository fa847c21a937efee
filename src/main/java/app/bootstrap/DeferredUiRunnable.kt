package app.bootstrap

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.parentalcontrol.ParentalControlFragment
import util.DebounceHelper

class DeferredUiRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        // The compiler fused other roles into this class (kinds 0-2: a debounce scheduler, Compose's
        // ripple host, the profile installer); nothing in the app posts them, so they are left out.
        when (kind) {
            else -> {
                val settingsFragment = target as ParentalControlFragment
                val activity: FragmentActivity? = settingsFragment.activity
                // Skipped when the fragment has no activity.
                if (activity != null) {
                    // binding must be set once an activity exists. The picker needs a child at
                    // index 0, because getChildAt returns null otherwise and the non-null View
                    // type throws.
                    val binding = settingsFragment.binding!!
                    val recyclerView = binding.numberPicker
                    val child: View = recyclerView.getChildAt(0)
                    DebounceHelper.requestFocus(activity, child)
                }
            }
        }
    }
}
