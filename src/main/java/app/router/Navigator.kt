package app.router

/**
 * Page tracking of a multi-step auth screen: told each time a step is shown. Optional; screens
 * take it as null when the app supplies none.
 */
interface Navigator {
    fun gotoPage()
}
