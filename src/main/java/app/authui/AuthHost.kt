package app.authui

/**
 * The auth activity as its screens see it: a host with a toolbar whose title the shown screen
 * sets. Screens inside it also keep their content below the host's action bar.
 */
interface AuthHost {
    fun setToolbarTitle(title: String)
}
