/*
 * Declares what an auth view model must expose: one event stream for navigation and one for flow
 * results, plus two send methods. sendNavEvent also takes an optional Parcelable payload.
 */
package app.authui

import android.os.Parcelable
import app.channel.ResultListener
import app.device.SingleLiveEvent
import app.navigation.AuthNavigationEvent
import app.sumo.api.DisposableViewModel

abstract class AuthNavViewModel : DisposableViewModel() {
    abstract val navEvents: SingleLiveEvent<AuthNavigationEvent>
    abstract val authState: SingleLiveEvent<ResultListener>
    abstract fun sendNavEvent(event: ResultListener, parcelable: Parcelable? = null)
    abstract fun sendEvent(event: ResultListener)
}
