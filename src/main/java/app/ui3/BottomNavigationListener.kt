package app.ui3

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pridato.tv2.ui.main.MainViewModel.Tab
import kotlin.jvm.internal.Ref

/**
 * Switches to the selected tab's NavHostFragment when a bottom navigation item is selected.
 */
class BottomNavigationListener(
    private val fragmentManager: FragmentManager,
    private val graphIdToTagMap: SparseArray<String>,
    private val selectedItemTag: Ref.ObjectRef<String>,
    private val currentTabDelegate: MutableLiveData<Tab?>,
    private val firstFragmentTag: String,
    private val isOnFirstFragment: Ref.BooleanRef,
    private val selectedNavController: MutableLiveData<NavController?>,
    private val onItemSelectedListener: (NavHostFragment) -> Unit
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Committing a transaction after state is saved throws, so the selection is refused.
        if (fragmentManager.isStateSaved) return false

        // The tab comes from the index after the tag's "#" (tags are "bottomNavigation#<index>"),
        // so "#11" gives index 11; a tag without a number gives no tab.
        val newlySelectedItemTag = graphIdToTagMap.get(item.itemId)
        // Reselecting the current tab returns false and changes nothing.
        if (selectedItemTag.element == newlySelectedItemTag) return false

        // The tab index is the number after the fragment tag's "#"
        currentTabDelegate.value = when (newlySelectedItemTag.substringAfterLast('#').toIntOrNull()) {
            Tab.WEB.index -> Tab.WEB
            Tab.LIVE.index -> Tab.LIVE
            Tab.FANTASY_ELITESERIEN.index -> Tab.FANTASY_ELITESERIEN
            Tab.VIDEO.index -> Tab.VIDEO
            Tab.OPINIONS.index -> Tab.OPINIONS
            else -> null
        }

        // Popping the first tab's entry inclusively clears the previous tab's transaction before a
        // new one is added.
        fragmentManager.popBackStack(
            firstFragmentTag,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )

        // Find the target fragment
        val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

        // Do not re-attach if it's the first item
        if (firstFragmentTag != newlySelectedItemTag) {
            // Attach the new selection and set it as the primary navigation fragment
            fragmentManager.beginTransaction()
                .attach(selectedFragment)
                .setPrimaryNavigationFragment(selectedFragment)
                // Detach the first tab's NavHostFragment for every other tab
                .apply {
                    for (i in 0 until graphIdToTagMap.size()) {
                        val fragmentTag = graphIdToTagMap.valueAt(i)
                        if (fragmentTag != newlySelectedItemTag) {
                            detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
                        }
                    }
                }
                .addToBackStack(firstFragmentTag)
                .setReorderingAllowed(true)
                .commit()
        }

        // Updated currently selected item's tag
        selectedItemTag.element = newlySelectedItemTag
        // The first tab never gets its own back stack entry, since its transaction is skipped
        // above.
        isOnFirstFragment.element = (newlySelectedItemTag == firstFragmentTag)

        // Reassigning the selected NavController so that it's accessible outside
        val newlySelectedNavController = selectedFragment.navController
        // commit is asynchronous, so the fragment may not be attached yet when its controller is
        // published.
        selectedNavController.value = newlySelectedNavController

        // Called for every accepted selection, including a switch back to the first tab.
        onItemSelectedListener(selectedFragment)

        // Returning true lets the view show the item as selected.
        return true
    }
}
