package app.authui

import androidx.fragment.app.FragmentManager
import com.pridato.tv2.R
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * OnBackStackChangedListener implementation, that change the toolbar back/close icon depending on back stack
 * and finishes the activity when no fragments are left
 */
public class BackStackChangeListener(
    private val activity: SumoAuthActivity
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        activity.supportActionBar?.let { actionBar ->
            val icon = if (activity.supportFragmentManager.backStackEntryCount > 0) {
                R.drawable.btn_back
            } else {
                R.drawable.nav_icon_sf_cancel_outer
            }
            actionBar.setHomeAsUpIndicator(icon)
        }
        // Checks attached fragments, not back stack entries. The root screen has no entry, so the
        // activity finishes only when nothing is attached.
        if (activity.supportFragmentManager.fragments.size == 0) {
            activity.finish()
        }
    }
}
