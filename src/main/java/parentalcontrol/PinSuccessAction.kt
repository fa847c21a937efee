/*
 * Runs when PIN verification completes. It clears the view model's loading flag, records a success
 * event when analytics is set, and moves the state to Verified with the entered code.
 */
package parentalcontrol

import app.sumo.api.AnalyticsEvent
import io.reactivex.rxjava3.functions.Action
import pinstate.PinStep

class PinSuccessAction(
        private val viewModel: ParentalControlViewModel,
        private val code: String,
) : Action {
    override fun run() {
        viewModel.apply {
            loading.value = false
            analytics?.trackEvent(AnalyticsEvent.PARENTAL_VERIFICATION_SUCCESS)
            pinStateEvent.value = pinStateEvent.value?.run {
                copy(state = PinStep.Verified(code))
            }
        }
    }
}
