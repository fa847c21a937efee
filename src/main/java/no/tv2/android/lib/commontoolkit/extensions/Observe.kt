package no.tv2.android.lib.commontoolkit.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes [liveData] for as long as this owner's lifecycle lasts.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: Observer<in T>) {
    liveData.observe(this, observer)
}

/**
 * Observes [liveData] while the fragment's view lasts (its view lifecycle owner), so a screen can
 * drop the observers again with removeObservers(viewLifecycleOwner).
 */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: Observer<in T>) {
    liveData.observe(viewLifecycleOwner, observer)
}
