package listeners;

import app.favourites.FavouritesMessageDialog;

/**
 * The fragment component's injector for the favourites message sheet.
 */
public interface ListenersInjector {
    void injectFavouritesMessageDialog(FavouritesMessageDialog fragment);
}
