/*
 * Screen host that Navigator drives: it shows fragments, applies replace actions and exposes a
 * url.
 */
package app.navigation

import androidx.fragment.app.Fragment

interface NavHost {
    val url: String

    fun showFragment(fragment: Fragment)
    fun applyFragmentTransaction(action: FragmentReplaceAction)
}
