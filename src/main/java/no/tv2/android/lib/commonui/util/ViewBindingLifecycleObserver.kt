/*
 * On destroy, runs the holder's optional callback first, so it can still reach the binding, then
 * marks the holder unbound and clears the binding.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import binding.BindingHolder

class ViewBindingLifecycleObserver(private val holder: BindingHolder<ViewBinding>): DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        holder.destroyCallback?.invoke()
        holder.bound = false
        holder.binding = null
    }
}
