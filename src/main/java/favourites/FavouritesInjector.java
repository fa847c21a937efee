package favourites;

import com.pridato.tv2.ui.favourites.manage.ManageFavouritesFragment;

/**
 * The fragment component's injector for the manage-favourites screen.
 */
public interface FavouritesInjector {
    void injectManageFavouritesFragment(ManageFavouritesFragment fragment);
}
