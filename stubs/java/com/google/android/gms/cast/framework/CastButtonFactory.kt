/*
 * Stand-in for Google Cast (play-services-cast-framework, CastButtonFactory), which the registry
 * does not serve. Only what the app calls: it gives a menu item's MediaRouteActionProvider the
 * route selector of the shared CastContext and remembers the item (weakly) so that later selector
 * changes could reach it.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import java.lang.ref.WeakReference
import java.util.Locale

object CastButtonFactory {
    private val menuItems = ArrayList<WeakReference<MenuItem>>()

    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called from the main thread." }
        val item = menu.findItem(menuResourceId) ?: throw IllegalArgumentException(
            String.format(Locale.ROOT, "menu doesn't contain a menu item whose ID is %d.", menuResourceId)
        )
        val provider = MenuItemCompat.getActionProvider(item) as? MediaRouteActionProvider
            ?: throw IllegalArgumentException(
                String.format(
                    Locale.ROOT,
                    "menu item with ID %d doesn't have a MediaRouteActionProvider.",
                    menuResourceId
                )
            )
        val selector = CastContext.getSharedInstance(context).mergedSelector
        provider.setRouteSelector(selector)
        menuItems.add(WeakReference(item))
        return item
    }
}
