package listener

import android.view.View

/** Hears when a player-UI view is to be shown or hidden, with the duration of the change in ms. */
interface PlayerListener {
    fun onVisibilityChanged(view: View, visible: Boolean, duration: Long)
}
