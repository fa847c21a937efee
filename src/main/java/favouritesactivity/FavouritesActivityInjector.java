package favouritesactivity;

/**
 * The favourites activity's injector. In this version the favourites screens are fragments of the
 * main activity, so no activity injects through it; ActivityComponentBase still lists it.
 */
public interface FavouritesActivityInjector {
}
