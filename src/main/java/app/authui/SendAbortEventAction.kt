package app.authui

import app.channel.ResultState
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * Reports the aborted flow to the auth view model
 */
internal class SendAbortEventAction(
    private val activity: SumoAuthActivity
) : () -> Unit {
    /**
     * An abort is reported as AbortedState, the same result the close menu action sends.
     */
    override fun invoke() {
        activity.authViewModel.sendEvent(AuthFlowResultEvent(ResultState.AbortedState))
    }

}
