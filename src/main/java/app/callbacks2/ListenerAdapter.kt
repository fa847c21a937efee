package app.callbacks2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Each method casts target to a different type. An instance only serves the role it was created
 * for. (The role the app uses; the fused library roles are left out.)
 */
class ListenerAdapter(val target: Any?) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabTitles = target as List<*>
        // If position is past the list, the label is empty instead of throwing. A non-String entry
        // still throws ClassCastException.
        val title = tabTitles.getOrNull(position) as String?
        tab.setText(title ?: "")
    }
}
