/*
 * Closed set of navigation events. Argument-free events are singleton objects, and those carrying
 * a sub-page, URL or sign-in details are data classes, so a when over them can be exhaustive.
 */
package app.host

sealed class NavigationEvent {
    object Dismiss : NavigationEvent()
    object Retry : NavigationEvent()
    data class NavigateToVelveLiaPage(val subPage: String) : NavigationEvent()
    object Back : NavigationEvent()
    data class OpenReelModal(val url: String) : NavigationEvent()
    data class OpenSignInPortal(
        val action: String,
        val category: String,
        val identifier: String?,
        val motive: String?,
    ) : NavigationEvent()

    object Refresh : NavigationEvent()
    object Home : NavigationEvent()
    object Close : NavigationEvent()
    object Share : NavigationEvent()
}
