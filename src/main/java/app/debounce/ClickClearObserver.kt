/*
 * On the stored owner's stop, this removes the view's click listener, makes the view unclickable
 * and unregisters itself.
 */
package app.debounce

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ClickClearObserver(
    private val view: View,
    private val owner: LifecycleOwner
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        view.setOnClickListener(null)
        view.isClickable = false
        // This uses the constructor's owner, not the callback argument.
        this.owner.lifecycle.removeObserver(this)
    }
}
