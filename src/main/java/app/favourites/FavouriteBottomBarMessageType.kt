package app.favourites

/** Which message the favourites bottom bar shows: added, removed, or the change failed. */
enum class FavouriteBottomBarMessageType {
    ADD,
    REMOVE,
    ERROR
}
