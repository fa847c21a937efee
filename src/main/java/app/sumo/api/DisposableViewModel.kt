package app.sumo.api

import androidx.lifecycle.ViewModel

abstract class DisposableViewModel : ViewModel() {

    protected val disposables = P5.a_2()

    override fun onCleared() {
        super.onCleared()
        // Disposes the tracked resources but keeps the container usable
        val composite = disposables
        if (!composite.b) {
            // The flag is read again under the lock in case it changed after the first check. The
            // resources are detached inside the lock and handed on only after the lock is
            // released.
            val resources = synchronized(composite) {
                if (composite.b) {
                    return
                }
                val current = composite.a
                composite.a = null
                current
            }
            P5.a_2.d(resources)
        }
    }
}
