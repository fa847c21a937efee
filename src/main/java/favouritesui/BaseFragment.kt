package favouritesui

import androidx.viewbinding.ViewBinding
import app.hilt.HiltBindingFragmentBase
import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment

/**
 * Hilt base of the favourites search screen: gives it the component's view-model factory and
 * injects it through the fragment component's FavouritesUiInjector role.
 */
abstract class BaseFragment<Binding : ViewBinding> : HiltBindingFragmentBase<Binding>() {
    override fun injectInto(component: Any) {
        (component as FavouritesUiInjector).injectSearchFavouritesFragment(this as SearchFavouritesFragment)
    }
}
