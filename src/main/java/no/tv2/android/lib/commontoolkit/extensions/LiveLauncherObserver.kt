/*
 * A lifecycle event observer that doubles as a coroutine scope. It reacts only to ON_DESTROY by
 * cancelling the scope's coroutineContext and ignores every other lifecycle event.
 */
package no.tv2.android.lib.commontoolkit.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class LiveLauncherObserver : LifecycleEventObserver, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = throw NullPointerException()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> coroutineContext.cancel()
            else -> Unit
        }
    }
}
