package base

import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.ui.favourites.manage.ManageFavouritesFragment
import favourites.FavouritesInjector

/**
 * Hilt base of the manage-favourites screen: gives it the component's view-model factory and
 * injects it through the fragment component's FavouritesInjector role.
 */
abstract class BaseFragment<Binding : ViewBinding> : HiltBindingFragmentBase<Binding>() {
    override fun injectInto(component: Any) {
        (component as FavouritesInjector).injectManageFavouritesFragment(this as ManageFavouritesFragment)
    }
}
