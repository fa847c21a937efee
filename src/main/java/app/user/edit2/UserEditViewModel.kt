/*
 * Backs a user edit form: each input method trims and checks one field, stores the accepted value
 * and publishes a copied EditFormState through updateState. The continue flag comes from
 * isFormValid, which reads the stored values, so each setter stores its value before building the
 * state. setTargetingSettings sends the stored values to register, and onUserUpdateSuccess applies
 * the resulting Loading or Edit state; setCommunicationConsent fetches the subscription into
 * viewUserInfo. Failures of either call reach the caller only through the UserError callback.
 */
package app.user.edit2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.sumo.api.AnalyticsEvent
import app.sumo.api.SumoApi
import app.editform.EditFormState
import app.editform.EditFormUiState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.data.sumo.user.model.UserDataError
import app.device.Validators
import app.analytics.Analytics
import app.resource.StringResourceFormatter
import app.error.UserError
import app.logging.Timber
import app.sumo.model.UserDataResult
import app.sumo.model.UserEditResult
import auth.errors.UserErrorMapper
import com.pridato.tv2.R
import io.reactivex.rxjava3.kotlin.plusAssign
import session.entities.UserInfo

class UserEditViewModel(
    private val authApi: SumoApi,
    private val analytics: Analytics?,
    private val stringProviderApi: StringResourceFormatter,
    private val validator: Validators
) : app.user.edit.UserEditViewModel() {

    /**
     * Set only by setDateOfBirth, to a date that passes the null and age checks; a rejected date
     * resets it to null.
     */
    private var birthDate: LocalDate? = null
    private var gender: Gender? = null
    /**
     * Last state given to updateState; input methods copy it so that fields they do not touch keep
     * their errors.
     */
    private var formState: EditFormState = EditFormState()
    /**
     * These four hold the last trimmed input that passed its check, or an empty string after a
     * failure.
     */
    private var emailValue = ""
    private var mobileValue = ""
    private var firstNameValue = ""
    private var lastNameValue = ""

    private val mutableViewUserEditState: MutableLiveData<EditFormUiState> =
        MutableLiveData<EditFormUiState>()

    override val viewUserEditState: LiveData<EditFormUiState>
        get() = mutableViewUserEditState

    private val mutableViewUserInfo: MutableLiveData<UserInfo> = MutableLiveData()
    override val viewUserInfo: LiveData<UserInfo>
        get() = mutableViewUserInfo

    override fun getDateOfBirth(): LocalDate? {
        return birthDate
    }

    override fun setGender(gender: Gender) {
        this.gender = gender

        // gender is assigned first so that isFormValid sees it.
        updateState(formState.copy(errorGeneral = "", buttonContinueEnabled = isFormValid()))
    }

    override fun setCommunicationConsent(consent: (UserError) -> Unit) {
        // viewModelScope launches on the main dispatcher, so the LiveData writes below run on the
        // main thread.
        mutableViewUserEditState.value = EditFormUiState.Submitting
        viewModelScope.launch {
            when (val result = authApi.getSubscription()) {
                is UserDataResult.Success -> {
                    mutableViewUserInfo.value = result.userInfo
                    mutableViewUserEditState.value = EditFormUiState.Edit(formState)
                }

                is UserDataResult.ErrorResult -> {
                    // The UI state is not changed on error, and other result types are ignored.
                    consent(result.error)
                }

                else -> {
                }
            }
        }
    }

    override fun setTargetingSettings(consent: (UserError) -> Unit) {
        mutableViewUserEditState.value = EditFormUiState.Submitting
        // register runs on Dispatchers.IO inside a Single; observeOn moves map and subscribe to
        // the main thread, which setting LiveData.value requires.
        disposables += rxSingle(Dispatchers.IO) {
            // Values come from the stored fields; birthDate!! throws if no date was accepted, and
            // that exception reaches the subscribe error handler.
            authApi.register(
                firstName = firstNameValue,
                lastName = lastNameValue,
                email = emailValue,
                password = mobileValue,
                birthDate = birthDate!!,
                gender = gender ?: Gender.UNKNOWN
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .map { result ->
                when (result) {
                    is UserEditResult.UserResultSuccess -> EditFormUiState.Loading

                    is UserEditResult.UserResultFailure -> {
                        val emailErrors = result.emailErrors
                        val dateOfBirthErrors = result.dateOfBirthErrors
                        val lastNameErrors = result.lastNameErrors
                        val firstNameErrors = result.firstNameErrors
                        val mobileNumberErrors = result.mobileNumberErrors
                        // The general error is only shown when no field has its own error
                        val description = if (emailErrors.isEmpty() &&
                            mobileNumberErrors.isEmpty() &&
                            firstNameErrors.isEmpty() &&
                            lastNameErrors.isEmpty() &&
                            dateOfBirthErrors.isEmpty()
                        ) {
                            val generalError = result.error
                            // The result's description wins; only when it is null is a text chosen
                            // by error code, and both codes format the same resource. The when has
                            // no else, so it must stay exhaustive over UserDataError.
                            generalError.description ?: when (generalError.errorCode) {
                                UserDataError.UNKNOWN_ERROR -> stringProviderApi.format(2132017366)
                                UserDataError.INPUT_ERROR -> stringProviderApi.format(2132017366)
                            }
                        } else {
                            ""
                        }
                        // This new state replaces formState whole, dropping locally computed
                        // errors, and forces continue on; for example, a result with only email
                        // errors gives an empty errorGeneral and a filled errorEmail.
                        EditFormUiState.Edit(
                            EditFormState(
                                errorGeneral = description,
                                errorEmail = EditFormUiState.joinErrors(
                                    EditFormUiState.mapErrors(stringProviderApi, emailErrors)
                                ),
                                errorMobileNumber = EditFormUiState.joinErrors(
                                    EditFormUiState.mapErrors(stringProviderApi, mobileNumberErrors)
                                ),
                                errorFirstName = EditFormUiState.joinErrors(
                                    EditFormUiState.mapErrors(stringProviderApi, firstNameErrors)
                                ),
                                errorLastName = EditFormUiState.joinErrors(
                                    EditFormUiState.mapErrors(stringProviderApi, lastNameErrors)
                                ),
                                errorDateOfBirth = EditFormUiState.joinErrors(
                                    EditFormUiState.mapErrors(stringProviderApi, dateOfBirthErrors)
                                ),
                                buttonContinueEnabled = true,
                                errorGender = ""
                            )
                        )
                    }
                }
            }
            .subscribe(::onUserUpdateSuccess) { throwable ->
                consent(UserErrorMapper.mapError(throwable))
                // On this path the UI state stays at Submitting.
                Timber.e(throwable)
            }
    }

    override fun setDateOfBirth(dob: LocalDate?) {
        // A null date gets the missing-date error; a present date starts error-free and may still
        // fail the age check.
        var dobError: String = if (dob != null) "" else stringProviderApi.format(R.string.dob_error)
        // Users younger than 13 are rejected
        if (dob?.plusYears(13)?.isAfter(LocalDate.now()) == true) {
            // Example: a date 12 years back plus 13 years lies a year ahead and is rejected; a
            // date exactly 13 years back gives today, isAfter is false, and it passes.
            dobError = stringProviderApi.format(R.string.dob_age_error, 13L)
        }
        val pass = dobError.isEmpty()
        // Any failure clears birthDate, so an earlier accepted date does not outlive a bad new
        // one.
        birthDate = if (pass) dob else null
        updateState(
            formState.copy(
                errorGeneral = "",
                errorDateOfBirth = dobError,
                buttonContinueEnabled = isFormValid()
            )
        )
    }

    override fun updateEmailConsent(
        emailInput: String,
        sms: Boolean,
        digital: Boolean
    ): Boolean {
        // Whitespace-only input trims to empty and gets the missing-email text; a non-empty
        // address that fails invalidEmail gets the invalid-email text.
        val email = emailInput.trim()
        val emptyS = email.isNullOrEmpty()
        var emailError: String = if (emptyS)
            stringProviderApi.format(R.string.email_error)
        else if (Validators.invalidEmail(email))
            stringProviderApi.format(R.string.email_error_invalid)
        else ""
        val pass = email.isNotEmpty() && !Validators.invalidEmail(email)

        // Stored before updateState, but isFormValid does not read emailValue, so email never
        // affects the continue flag.
        emailValue = if (pass) email.toString() else ""

        // Without sms or digital the error text is hidden, but emailValue and the returned pass
        // still follow validation.
        if (!sms && !digital) {
            emailError = ""
        }
        updateState(
            formState.copy(
                errorGeneral = "",
                errorEmail = emailError, buttonContinueEnabled = isFormValid()
            )
        )

        return pass
    }

    override fun updateSmsConsent(
        firstNameInput: String,
        sms: Boolean,
        digital: Boolean
    ): Boolean {
        // Only emptiness is checked: " x " is stored as "x" and passes, while "   " stores an
        // empty string and returns false.
        val firstName = firstNameInput.trim()
        val emptySFn = firstName.isNullOrEmpty()
        var firstNameError: String = if (emptySFn)
            stringProviderApi.format(R.string.first_name_error)
        else ""
        val pass = firstNameError.isEmpty()
        firstNameValue = if (pass) firstName.toString() else ""
        // As with email, this hides only the text; firstNameValue and pass are unaffected.
        if (!sms && !digital) {
            firstNameError = ""
        }
        updateState(
            formState.copy(
                errorGeneral = "",
                errorFirstName = firstNameError,
                buttonContinueEnabled = isFormValid()
            )
        )

        return pass
    }

    override fun updateDigitalConsent(
        lastNameInput: String,
        sms: Boolean,
        digital: Boolean
    ): Boolean {
        val lastName = lastNameInput.trim()
        val emptySLn = lastName.isNullOrEmpty()

        val lastNameError: String = if (emptySLn)
            stringProviderApi.format(R.string.last_name_error)
        else ""

        val pass = lastNameError.isEmpty()
        lastNameValue = if (pass) lastName.toString() else ""

        // Same rule for the last name: without sms or digital an empty error is published,
        // otherwise lastNameError is shown.
        if (!sms && !digital) {
            updateState(
                formState.copy(
                    errorGeneral = "",
                    errorLastName = "",
                    buttonContinueEnabled = isFormValid()
                )
            )
        } else {
            updateState(
                formState.copy(
                    errorGeneral = "",
                    errorLastName = lastNameError,
                    buttonContinueEnabled = isFormValid()
                )
            )
        }
        return pass
    }

    override fun updateTargetedAdConsent(
        mobileNumberInput: String,
        sms: Boolean,
        digital: Boolean
    ): Boolean {
        val mobileNumber = mobileNumberInput.trim()
        val emptyS = mobileNumber.isNullOrEmpty()
        val mobileError: String = if (emptyS) {
            stringProviderApi.format(R.string.mob_nr_error)
        } else {
            // matches() tests the whole trimmed string against PATTERN_PHONE_NORWEGIAN, so extra
            // text around a number fails.
            if (!Validators.PATTERN_PHONE_NORWEGIAN.matcher(mobileNumber).matches()) {
                stringProviderApi.format(R.string.mob_nr_error_invalid)
            } else {
                ""
            }
        }

        val pass = mobileError.isEmpty()
        // An empty mobileValue makes isFormValid false, which disables continue.
        mobileValue = if (pass) mobileNumber.toString() else ""

        if (!sms && !digital) {
            updateState(
                formState.copy(
                    errorGeneral = "",
                    errorMobileNumber = "",
                    buttonContinueEnabled = isFormValid()
                )
            )
        } else {
            // When digital is set and the whole form is valid, errorMobileNumber is set from
            // mobileError as in the other branch.
            if (digital && pass && isFormValid()) {
                updateState(
                    formState.copy(
                        errorGeneral = "",
                        errorMobileNumber = mobileError,
                        buttonContinueEnabled = isFormValid()
                    )
                )
            } else {
                updateState(
                    formState.copy(
                        errorGeneral = "",
                        errorMobileNumber = mobileError,
                        buttonContinueEnabled = isFormValid()
                    )
                )
            }
        }

        return pass
    }

    /**
     * True only when first name, last name and mobile number were last accepted and gender and
     * birth date are set; email is not required.
     */
    fun isFormValid(): Boolean {
        return (firstNameValue.isNotEmpty() &&
                lastNameValue.isNotEmpty() &&
                mobileValue.isNotEmpty() &&
                gender != null &&
                birthDate != null)
    }

    /**
     * Field methods and the register result route through here, keeping formState and the
     * published Edit state in step; Submitting and Loading are written directly and leave
     * formState untouched.
     */
    fun updateState(newState: EditFormState) {
        formState = newState
        mutableViewUserEditState.value = EditFormUiState.Edit(formState)
    }

    /**
     * Applies the state that results from saving the user.
     */
    private fun onUserUpdateSuccess(userEditState: EditFormUiState) {
        // Loading comes from a successful register and fires USER_EDIT_SUCCESS when analytics is
        // present; Edit carries the failure form and replaces formState.
        when (userEditState) {
            is EditFormUiState.Edit -> {
                updateState(userEditState.editFormState)
            }

            EditFormUiState.Loading -> {
                analytics?.trackEvent(AnalyticsEvent.USER_EDIT_SUCCESS)
                mutableViewUserEditState.value = EditFormUiState.Loading
            }

            else -> {
            }
        }
    }

    init {
        // Runs after the property initializers above, so observers start from an empty editable
        // form matching the default formState.
        mutableViewUserEditState.value = EditFormUiState.Edit(EditFormState())
    }
}
