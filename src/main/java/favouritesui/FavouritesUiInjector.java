package favouritesui;

import com.pridato.tv2.ui.favourites.search.SearchFavouritesFragment;

/**
 * Implemented by the fragment component. Called at most once per fragment instance, from the
 * search screen's Hilt base on first attach.
 */
public interface FavouritesUiInjector {
  void injectSearchFavouritesFragment(SearchFavouritesFragment searchFavouritesFragment);
}
