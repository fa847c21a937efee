package app.parentalcontrol.viewmodel

import androidx.lifecycle.LiveData
import app.parentalcontrol.model.ParentalControlViewState
import app.sumo.api.DisposableViewModel

/**
 * Contract of the parental-control screen (mobile-number confirmation): [loading] while a request
 * runs, [state] with the effect to show, the number the user typed, the two buttons, and whether
 * back may leave the screen.
 */
abstract class ParentalControlViewModel : DisposableViewModel() {
    abstract fun loading(): LiveData<Boolean>

    abstract fun state(): LiveData<ParentalControlViewState>

    abstract fun submitNumber(number: String)

    abstract fun onPrimaryClick()

    abstract fun onSecondaryClick()

    abstract fun isDismissAllowed(): Boolean
}
