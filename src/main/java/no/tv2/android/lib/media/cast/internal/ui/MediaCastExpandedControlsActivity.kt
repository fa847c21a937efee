package no.tv2.android.lib.media.cast.internal.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import castdi.DefaultCastComponent
import castsetup.CastComponentHolder
import castui.ExpandedControlsBehavior
import castuiimpl.DefaultExpandedControlsBehavior
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.pridato.tv2.R

/**
 * Behavior is built in onCreate and used in onStart, which always runs after onCreate, so the
 * lateinit property is set before it is read.
 */
internal class MediaCastExpandedControlsActivity : ExpandedControllerActivity() {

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
            // Sets up the cast button on the media route menu item. A menu resource without the
            // route item, or an item without a MediaRouteActionProvider, fails at once with the
            // item ID in the message.
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_cast_media_route_menu_item)
        }
        return true
    }

    override fun onStart() {
        super.onStart()

        behavior.attach(this@MediaCastExpandedControlsActivity)
    }
}
