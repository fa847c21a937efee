/*
 * Invoking it only emits NavigationEvent.Close on the application's event emitter.
 */
package app.bootstrap2

import app.host.NavigationEvent
import com.pridato.tv2.MelmevoApplication

class RemoteConfigFetchCoroutine(private val application: MelmevoApplication) {

    suspend operator fun invoke() {
        application.eventEmitter.emit(NavigationEvent.Close)
    }
}
