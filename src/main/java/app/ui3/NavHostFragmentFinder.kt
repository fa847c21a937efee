package app.ui3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/**
 * Returns null when there is no NavHostFragment or it has no child yet. Only the first match at
 * each level is used.
 */
fun findNavHostChildFragment(fragmentManager: FragmentManager): Fragment? {
    // find the NavHostFragment
    val navHost = fragmentManager.fragments.firstOrNull { it is NavHostFragment }
        ?: return null
    // find the first child fragment of the NavHostFragment
    val rootFragment = navHost.childFragmentManager.fragments.firstOrNull()
        ?: return null

    return rootFragment
}
