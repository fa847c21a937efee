/*
 * Stand-in for androidx.mediarouter:mediarouter (MediaRouteActionProvider), which the registry does
 * not serve. Only what the app calls: an action provider for a menu item that holds the route
 * selector it was given and shows a route button. There is no media-route discovery on this
 * machine, so the button stays disabled (no route matches the selector).
 */
package androidx.mediarouter.app

import android.content.Context
import android.view.View
import android.widget.ImageButton
import androidx.core.view.ActionProvider
import androidx.mediarouter.media.MediaRouteSelector

open class MediaRouteActionProvider(context: Context) : ActionProvider(context) {

    var routeSelector: MediaRouteSelector = MediaRouteSelector.EMPTY
        private set

    private var button: ImageButton? = null

    fun setRouteSelector(selector: MediaRouteSelector) {
        if (selector != routeSelector) {
            routeSelector = selector
            refreshRoute()
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateActionView(): View =
        ImageButton(context).apply {
            contentDescription = "Cast"
            setImageResource(android.R.drawable.ic_menu_share)
            button = this
            updateButton()
        }

    /** A route is available only when one matches the selector; none is ever discovered here. */
    override fun isVisible(): Boolean = !routeSelector.isEmpty()

    override fun overridesItemVisibility(): Boolean = true

    private fun updateButton() {
        button?.isEnabled = false
    }

    private fun refreshRoute() {
        updateButton()
        // Lets the menu re-read isVisible() for the new selector.
        refreshVisibility()
    }
}
