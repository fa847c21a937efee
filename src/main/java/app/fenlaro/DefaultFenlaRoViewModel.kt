/*
 * Drives a two-step PIN flow. Step 1 shows settings, and clickContinue moves to step 2. A second
 * clickContinue sends both stored PINs to the parental-control status call. The outcome becomes a
 * FenlaRoViewState on the main thread: InitialResult on success, or an ErrorResult whose message
 * depends on the HTTP code or the exception type. isSubmitEnabled leads back from step 2 to step
 * 1.
 */
package app.fenlaro

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pridato.tv2.R
import app.analytics.Analytics
import app.sumo.api.SumoApi as AuthApi
import app.resource.StringResourceFormatter
import passwordedit.viewmodel.PasswordEditViewModel
import app.pin.state.FenlaRoResult
import app.pin.state.FenlaRoViewState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import java.io.IOException
import java.net.HttpURLConnection
import timber.log.Timber
import no.tv2.android.lib.data.sumo.parental.ParentalControlUserStatus

class DefaultFenlaRoViewModel(
    private val authApi: AuthApi,
    private val analytics: Analytics?,
    private val stringProviderApi: StringResourceFormatter
) : PasswordEditViewModel() {

    /**
     * Backing store for viewPasswordEditState; each transition replaces the whole
     * FenlaRoViewState.
     */
    private val viewState = MutableLiveData<FenlaRoViewState>()

    /**
     * Step counter; 1 and 2 are the only values ever assigned, by clickContinue and
     * isSubmitEnabled.
     */
    private var state: Int = 1

    /**
     * pinOne is filled by setNewPassword and pinTwo by setPassword; both keep their initial value
     * until those setters run.
     */
    private var pinOne: String = ""
    private var pinTwo: String = ""

    override fun setPassword(password: String) {
        pinTwo = password
    }

    /**
     * Publishes the step-1 settings state at construction, so observers get a value before any
     * click.
     */
    init {
        val fenlaRoResult = FenlaRoResult.SettingsResult(state)
        viewState.value = FenlaRoViewState(fenlaRoResult)
    }

    override fun clickContinue() {
        // Any state other than 1 or 2 does nothing.
        when (state) {
            1 -> {
                state = 2
                viewState.value = FenlaRoViewState(FenlaRoResult.SettingsResult(state))
            }
            2 -> {
                // EmptyResult is published before the request starts, replacing the settings
                // screen while the call runs.
                viewState.value = FenlaRoViewState(FenlaRoResult.EmptyResult)
                val request = rxSingle(Dispatchers.IO) {
                    // rxSingle runs this suspend call on Dispatchers.IO, passing pinTwo first and
                    // pinOne second.
                    authApi.getParentalControlStatus(pinTwo, pinOne)
                }
                // Results are delivered on the main thread because LiveData.value may only be set
                // there.
                val observed = request.observeOn(AndroidSchedulers.mainThread())
                val observer = observed.subscribe(Consumer<ParentalControlUserStatus> { result ->
                    when (result) {
                        is ParentalControlUserStatus.Success -> {
                            viewState.value = FenlaRoViewState(FenlaRoResult.InitialResult)
                        }
                        is ParentalControlUserStatus.Error -> {
                            // HTTP 409 gets its own message; every other error code gets the
                            // general message.
                            when (result.errorHttpCode) {
                                HttpURLConnection.HTTP_CONFLICT -> {
                                    viewState.value = FenlaRoViewState(
                                        FenlaRoResult.ErrorResult(
                                            stringProviderApi.format(R.string.pin_select_api_response_409)
                                        )
                                    )
                                }
                                else -> {
                                    viewState.value = FenlaRoViewState(
                                        FenlaRoResult.ErrorResult(
                                            stringProviderApi.format(R.string.pin_resources_api_response_general)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }, CallbackAdapter<Throwable> { error ->
                    val message = if (error is IOException) {
                        // An IOException maps to the offline message, and any other throwable maps
                        // to the general one.
                        stringProviderApi.format(R.string.pin_resources_api_response_offline)
                    } else {
                        stringProviderApi.format(R.string.pin_resources_api_response_general)
                    }

                    viewState.value =
                        FenlaRoViewState(FenlaRoResult.ErrorResult(message))
                    // The throwable is logged after the error state has been published.
                    Timber.e(error)
                })
                // The subscription is kept in the inherited disposables container.
                disposables.add(observer)
            }
        }
    }

    override fun isSubmitEnabled(): Boolean {

        // Only in step 2 does this reset to step 1, republish the settings state and return true;
        // in step 1 it changes nothing and returns false.
        if (state == 2) {
            state = 1
            viewState.value = FenlaRoViewState(FenlaRoResult.SettingsResult(state))
            return true
        }

        return false
    }

    override fun setNewPassword(pin: String) {
        pinOne = pin

    }

    override val viewPasswordEditState: LiveData<FenlaRoViewState>
        get() = viewState
}
