package favouritesui;

import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment;

/**
 * The fragment component's injector for the favourites search screen.
 */
public interface FavouritesUiInjector {
    void injectSearchFavouritesFragment(SearchFavouritesFragment fragment);
}
