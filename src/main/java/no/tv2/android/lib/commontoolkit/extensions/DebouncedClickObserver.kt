/*
 * On the owner's first stop, drops the view's click listener, makes the view unclickable, and
 * unregisters itself from the constructor's owner, so it acts only once.
 */
package no.tv2.android.lib.commontoolkit.extensions

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class DebouncedClickObserver(private val view: View, private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        /**
         * Ensure that there are no cached click listeners.
         */
        view.setOnClickListener(null)
        view.isClickable = false
        this.owner.lifecycle.removeObserver(this)
    }
}
