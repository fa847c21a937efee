/*
 * When onCreate fires, starts observing the fragment's view lifecycle owner LiveData, scoped to
 * the fragment itself, with a LiveDataObserver built from the holder.
 */
package no.tv2.android.lib.commonui.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import binding.BindingHolder
import livedata.LiveDataObserver

class FragmentLifecycleObserver(private val holder: BindingHolder<ViewBinding>): DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        holder.fragment.viewLifecycleOwnerLiveData.observe(holder.fragment, LiveDataObserver(holder))
    }
}
