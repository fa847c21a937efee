package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.parentalcontrol.model.ParentalControlEffect
import app.parentalcontrol.model.ParentalControlViewState
import app.parentalcontrol.viewmodel.ParentalControlViewModel
import pinstate.PinStep
import pinstate.PinViewState

/**
 * The parental PIN view model's base: its PIN steps, shown through the parental-control screen's
 * contract. The screen's number entry takes the PIN, its secondary button asks for a PIN reset
 * (the account's e-mail is shown), its primary button then sends the reset, and back from that
 * step returns to the PIN entry; an accepted PIN ends the flow with the PIN as its value.
 */
abstract class ParentalControlBase : ParentalControlViewModel() {
    abstract val pinState: LiveData<PinViewState>

    abstract val loading: MutableLiveData<Boolean>

    abstract fun clearEmailState(): Boolean

    abstract fun openForgotPin()

    abstract fun requestResetPin()

    abstract fun verifyPin(code: String)

    private val viewState: LiveData<ParentalControlViewState> by lazy {
        pinState.map { pin ->
            ParentalControlViewState(
                when (val step = pin.state) {
                    PinStep.Idle -> ParentalControlEffect.PhoneNumberRequired
                    is PinStep.EmailLoaded -> ParentalControlEffect.PhoneNumberPrompt(step.email)
                    is PinStep.Error -> ParentalControlEffect.ErrorMessage(step.message)
                    is PinStep.Verified -> ParentalControlEffect.Confirmed(step.code)
                }
            )
        }
    }

    override fun loading(): LiveData<Boolean> = loading

    override fun state(): LiveData<ParentalControlViewState> = viewState

    override fun submitNumber(number: String) = verifyPin(number)

    override fun onPrimaryClick() = requestResetPin()

    override fun onSecondaryClick() = openForgotPin()

    override fun isDismissAllowed(): Boolean = clearEmailState()
}
