/*
 * Keeps bottom tab navigation in step with the fragment back stack. If the first tab is not marked
 * as shown and no back stack entry carries its tag, the listener selects the first tab's menu
 * item. It then checks the selected NavController, and if that controller has no current
 * destination, it navigates to its graph's id. The refs and LiveData are shared with the code that
 * updates them when a tab is picked.
 */
package app.ui3

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

/**
 * Reselects the first tab once its entry has left the back stack, and restores a NavController without a current destination.
 */
class BackStackChangeListener(
    private val isOnFirstFragment: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val firstFragmentTag: String?,
    private val bottomNavigationView: BottomNavigationView,
    private val firstFragmentGraphId: Ref.IntRef,
    private val selectedNavController: MutableLiveData<NavController?>
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        if (!isOnFirstFragment.element) {
            // This throws if firstFragmentTag is null while the first tab is not shown.
            val firstTag = firstFragmentTag!!
            var isOnFirstFragment = false
            for (i in 0 until fragmentManager.backStackEntryCount) {
                if (fragmentManager.getBackStackEntryAt(i).name == firstTag) {
                    isOnFirstFragment = true
                    break
                }
            }
            // Setting selectedItemId triggers the view's item-selection handling for the first
            // tab.
            if (!isOnFirstFragment) bottomNavigationView.selectedItemId = firstFragmentGraphId.element
        }

        val navController = selectedNavController.getValue()

        // Without a current destination, navigate to the graph itself
        if (navController != null && navController.currentDestination == null) {
            navController.navigate(navController.graph.id)
        }
    }
}
