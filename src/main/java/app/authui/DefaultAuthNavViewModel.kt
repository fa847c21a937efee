package app.authui

import android.os.Parcelable
import app.channel.ChannelApi
import app.channel.ResultListener
import app.device.SingleLiveEvent
import app.navigation.AuthNavigationEvent

/**
 * The auth flow's shared view model (one per SumoAuthActivity): navigation requests go to the
 * activity's navigator, results to the activity and, through the auth result channel, to the
 * screens and host parts that wait for the flow's outcome.
 */
class DefaultAuthNavViewModel(
    private val channelApi: ChannelApi,
) : AuthNavViewModel() {

    override val navEvents: SingleLiveEvent<AuthNavigationEvent> = SingleLiveEvent()

    override val authState: SingleLiveEvent<ResultListener> = SingleLiveEvent()

    override fun sendNavEvent(event: ResultListener, parcelable: Parcelable?) {
        navEvents.value = AuthNavigationEvent(event, parcelable)
    }

    override fun sendEvent(event: ResultListener) {
        authState.value = event
        channelApi.channel.addListener(event)
    }
}
