/*
 * Drives a parental-control PIN screen through one PinViewState held in pinStateEvent, plus a
 * loading flag. openForgotPin fetches the user's email in a viewModelScope coroutine.
 * requestResetPin and verifyPin run RxJava calls on the io scheduler, deliver results on the main
 * thread and add their subscriptions to disposables. Each network call sets loading to true first
 * and clears it in its success and error branches, with PinSuccessAction handling verification
 * success. Failures become localized messages through the string formatter and are stored as
 * PinStep.Error.
 */
package parentalcontrol

import app.device.SingleLiveEvent
import app.sumo.api.AnalyticsEvent
import app.sumo.api.SumoApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.sumo.model.UserDataResult
import pinstate.PinStep
import pinstate.PinViewState
import app.analytics.Analytics
import app.resource.StringResourceFormatter
import app.error.UserError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import com.pridato.tv2.R
import kotlinx.coroutines.launch
import no.tv2.android.lib.data.sumo.user.UserService
import retrofit2.HttpException
import app.logging.Timber
import viewmodel.ParentalControlBase
import java.io.IOException

class ParentalControlViewModel(
    private val stringProviderApi: StringResourceFormatter,
    private val userService: UserService,
    private val authApi: SumoApi,
    val analytics: Analytics?
) : ParentalControlBase() {

    private var userEmail: String = ""

    /**
     * Seeded with Idle because every update below writes value?.copy(...), and from a null value
     * those writes would store null. It is internal so that PinSuccessAction can set it.
     */
    internal val pinStateEvent: SingleLiveEvent<PinViewState> = SingleLiveEvent<PinViewState>().apply {
        value = PinViewState(PinStep.Idle)
    }

    override val pinState: LiveData<PinViewState>
        get() = pinStateEvent

    /**
     * Resets to Idle and returns true only when the current step is EmailLoaded. Any other step,
     * Error included, is left as it is and false is returned.
     */
    override fun clearEmailState(): Boolean {
        return if (pinStateEvent.value?.state is PinStep.EmailLoaded) {
            pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.Idle)
            true
        } else false
    }

    override val loading: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>().apply {
        value = false
    }

    override fun openForgotPin() {
        loading.value = true

        // viewModelScope runs on the main dispatcher, so the LiveData writes after getSubscription
        // happen on the main thread.
        viewModelScope.launch {
            val response = authApi.getSubscription()
            if (response is UserDataResult.Success) {
                userEmail = response.userInfo.email
                loading.value = false
                pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.EmailLoaded(userEmail))
            } else {
                loading.value = false
                Timber.d("Failed to get user email")
                // The safe cast gives null for any result that is not an ErrorResult. Only
                // NoConnection selects the no-internet text, and every other failure gets the
                // generic one.
                val errorMessage = if ((response as? UserDataResult.ErrorResult)?.error == UserError.NoConnection) {
                    stringProviderApi.format(R.string.description_no_internet)
                } else {
                    stringProviderApi.format(R.string.description_generic_error)
                }
                pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.Error(errorMessage))
            }
        }
    }

    override fun requestResetPin() {
        loading.value = true

        // Success only clears loading and leaves the PIN step unchanged. An IOException maps to
        // the no-internet text, and any other error, HTTP failures included, maps to the generic
        // one.
        userService.requestResetPin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            loading.value = false
        }, {
            loading.value = false
            Timber.e(it, "Failed to request reset pin code.")
            val errorMessage = when (it) {
                is IOException -> stringProviderApi.format(R.string.description_no_internet)
                else -> stringProviderApi.format(R.string.description_generic_error)
            }
            pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.Error(errorMessage))
        }).addTo(disposables)
    }

    override fun verifyPin(code: String) {
        // Blank input, such as "  ", sets the login-hint error without sending a request and
        // without touching loading.
        if (code.isBlank()) {
            pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.Error(stringProviderApi.format(R.string.issuslt_login_hint)))
            return
        }
        loading.value = true

        userService.verifyParentalControlPin(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PinSuccessAction(this, code)) {
                    loading.value = false
                    Timber.e(it, "Failed to verify pin code.")
                    analytics?.trackEvent(AnalyticsEvent.PARENTAL_VERIFICATION_ERROR)
                    // For example, an HttpException with code 401 shows the same login hint as
                    // blank input. An HTTP 500 falls through to the adult-verification error, and
                    // an IOException shows the no-internet text.
                    val errorMessage = when {
                        it is HttpException && it.code() == 401 -> stringProviderApi.format(R.string.issuslt_login_hint)
                        it is IOException -> stringProviderApi.format(R.string.description_no_internet)
                        else -> stringProviderApi.format(R.string.description_adult_verification_error)
                    }
                    pinStateEvent.value = pinStateEvent.value?.copy(state = PinStep.Error(errorMessage))
                }.addTo(disposables)
    }
}
