package no.tv2.android.lib.media.cast.internal.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.media.MediaRouteSelector
import castdi.DefaultCastComponent
import castsetup.CastComponentHolder
import castui.ExpandedControlsBehavior
import castuiimpl.DefaultExpandedControlsBehavior
import com.google.android.gms.internal.cast.f_2
import com.pridato.tv2.R
import j5.a_2
import java.lang.ref.WeakReference
import java.util.Locale
import k6.i3_2
import s5.j_2

/**
 * Behavior is built in onCreate and used in onStart, which always runs after onCreate, so the
 * lateinit property is set before it is read.
 */
internal class MediaCastExpandedControlsActivity : a_2() {

    lateinit var behavior: ExpandedControlsBehavior

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val castBehavior = DefaultExpandedControlsBehavior()
        // The cast throws ClassCastException if the provider returns any other component type.
        val castComponent = CastComponentHolder.componentProvider.get() as DefaultCastComponent
        castBehavior.settings = castComponent.behaviorSettings
        castComponent.sessionTrackerProvider.get()
        // Assigned only after its settings are set, so attach in onStart never sees an
        // unconfigured behavior.
        behavior = castBehavior
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_media_cast_expanded_controls, menu)

        if (menu != null) {
            // Sets up the cast button on the media route menu item
            j_2.d("Must be called from the main thread.")
            // A menu resource without the route item fails at once, with the item ID in the
            // message.
            val mediaRouteItem: MenuItem = menu.findItem(R.id.media_cast_media_route_menu_item)
                ?: throw IllegalArgumentException(
                    String.format(
                        Locale.ROOT,
                        "menu doesn't contain a menu item whose ID is %d.",
                        R.id.media_cast_media_route_menu_item
                    )
                )
            // A null action provider throws here and is rethrown below with the item ID. The
            // original exception is not chained.
            try {
                j_2.d("Must be called from the main thread.")
                val actionProvider = MenuItemCompat.getActionProvider(mediaRouteItem) as MediaRouteActionProvider?
                    ?: throw IllegalArgumentException()
                val castContext = com.google.android.gms.cast.framework.a_2.e(this)
                // Without a cast context or selector, the provider keeps its current selector, and
                // the item is still registered below.
                if (castContext != null) {
                    val selector: MediaRouteSelector? = castContext.b()
                    if (selector != null) {
                        actionProvider.setRouteSelector(selector)
                    }
                }
                // A weak reference, so this stored item does not keep the menu or activity alive.
                f5.a_2.a.add(WeakReference(mediaRouteItem))
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.ROOT,
                        "menu item with ID %d doesn't have a MediaRouteActionProvider.",
                        R.id.media_cast_media_route_menu_item
                    )
                )
            }
            i3_2.b(f_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG)
        }
        return true
    }

    override fun onStart() {
        super.onStart()

        behavior.attach(this@MediaCastExpandedControlsActivity)
    }
}
