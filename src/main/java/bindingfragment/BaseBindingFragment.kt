package bindingfragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

/**
 * The binding fragment of the native screens of this spelling: a screen builds its binding in
 * provideBinding().
 */
abstract class BaseBindingFragment : base.BaseBindingFragment() {

    override fun createViewBinding(): ViewBinding = provideBinding()

    abstract fun provideBinding(): ViewBinding

    /** The navigation of the host this screen is shown in; null outside a navigation host. */
    fun navController(): NavController? = navHost()?.navController

    /** The view id of that host (a tab's graph host), 0 outside one. */
    fun navHostId(): Int = navHost()?.id ?: 0

    private fun navHost(): NavHostFragment? {
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is NavHostFragment) parent = parent.parentFragment
        return parent as NavHostFragment?
    }
}
