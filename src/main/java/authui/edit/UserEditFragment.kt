/*
 * Shows a profile edit form, fills it from the user info that UserEditViewModel publishes, and
 * sends each edit back to that view model: text fields go through validators, and gender and
 * birthday go through their own listeners. Dependencies come from the auth component in onAttach,
 * the edit view model is created in onCreate, and the view-bound observers start in onViewCreated.
 * An Rx subscription that lives from onCreate to onDestroy records finished password events in a
 * flag, and onResume turns that flag into a "saved" snackbar. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! call must run inside that window.
 */
package authui.edit

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.disposables.Disposable
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import app.analytics.Analytics
import app.authui.AuthHost
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.EditPasswordEvent
import app.authui.EditProfileEvent
import app.auth.viewmodel.AuthViewModelFactory
import app.user.edit.UserEditViewModel
import app.editform.EditFormUiState
import no.tv2.android.lib.data.sumo.user.model.Gender
import session.entities.UserGender
import session.entities.UserInfo
import app.channel.ChannelApi
import app.channel.ResultState
import app.ui.binding.FormBinding
import app.debounce.addBackPressCallback
import app.debounce.setErrorAndAnnounce
import app.inject.AuthComponent
import app.authapi.ErrorMessageApi
import app.viewmodel.ViewModelFactory
import ui.validation.EditTextValidator
import com.pridato.tv2.R
import no.tv2.android.lib.authui.SumoAuthActivity
import app.sumo.SumoAuthGraph

/**
 * Implements OnDateSetListener so it can pass itself to the DatePickerDialog opened from the form
 * container.
 */
internal class UserEditFragment : Fragment(),
    DatePickerDialog.OnDateSetListener,
    ConfirmableFragment,
    AuthScreen {

    override val toolbarTitleResId: Int = 2132017361

    override val shouldShowCloseIcon = true

    override val isHomeIconVisible = true

    override val homeIconResId: Int = 0

    override fun onConfirmClicked() {}

    /**
     * Set only by the event subscription. onResume reads it once and then clears it, so each
     * finished event yields at most one snackbar.
     */
    private var showSavedSnackbar = false
    private lateinit var navigator: ErrorMessageApi
    private lateinit var authPresentationApi: AuthViewModelFactory
    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var eventApi: ChannelApi
    private var sessionApi: Analytics? = null
    private lateinit var authViewModel: AuthNavViewModel
    private lateinit var userEditViewModel: UserEditViewModel
    private var binding: FormBinding? = null
    /**
     * Starts as an already disposed instance, so onDestroy can dispose it without a null check.
     */
    private var disposable: Disposable = Disposable.disposed()
    private val validators = mutableListOf<EditTextValidator>()

    /**
     * All component fields are read before super.onAttach. initialize() is called after navigator,
     * authPresentationApi, viewModelFactory and eventApi are taken and before analytics is read.
     */
    override fun onAttach(context: Context) {
        val component: AuthComponent = SumoAuthGraph.authComponent()
        navigator = component.navigator
        authPresentationApi = component.authPresentationApi
        viewModelFactory = component.viewModelFactory()
        eventApi = component.eventApi
        component.initialize()
        sessionApi = component.analytics
        super.onAttach(context)
        // Scoped to the activity, so this instance is shared with any other fragment of the same
        // activity that asks for AuthNavViewModel.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(AuthNavViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userEditViewModel = authPresentationApi.getDeviceViewModel(this)
        // Tied to the fragment's life, not the view's, so events are still recorded while the view
        // is gone. The handler only sets a flag and never touches views.
        disposable = eventApi.channel.getStatus()
            .subscribe { event ->
                when (event) {
                    is EditPasswordEvent -> {
                        // Other event types and other result states are ignored.
                        if (event.state == ResultState.FinishedState) {
                            showSavedSnackbar = true
                        }
                    }
                }
            }
        // The back-press callback pops this fragment from the parent fragment manager's back
        // stack.
        addBackPressCallback({ parentFragmentManager.popBackStack() }, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormBinding.inflate(inflater, container, false)
        if (activity is AuthHost) {
            // Keep the content below the host's action bar
            val root = binding!!.root
            // Only one attribute is requested, so its value is read at index 0.
            val attributes = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val actionBarHeight = attributes.getDimensionPixelSize(0, -1)
            // Recycled only after the dimension has been read, because the typed array cannot be
            // used once it is recycled.
            attributes.recycle()
            root.setPadding(root.paddingLeft, actionBarHeight, root.paddingRight, root.paddingBottom)
        }
        return binding!!.root
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based and LocalDate months are one-based, so month 0 becomes
        // January (1).
        val birthday = LocalDate.of(year, month + 1, dayOfMonth)
        applyBirthday(birthday)
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy. The LiveData observers are bound
        // to viewLifecycleOwner, so they stop before this point.
        binding = null
        // Cleared so that the next onViewCreated does not keep validators that still refer to the
        // old views.
        validators.clear()
    }

    override fun onResume() {
        super.onResume()
        (activity as? SumoAuthActivity)?.showFragment(this)
        if (showSavedSnackbar) {
            // view may be null here. In that case no snackbar is shown, but the flag is still
            // reset below, so the message is dropped.
            view?.let { root ->
                Snackbar.make(root, getString(R.string.sumo_auth_edit_profile_changes_saved_hint), Snackbar.LENGTH_LONG).run {
                    (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.BOTTOM
                    animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                    setBackgroundTint(ContextCompat.getColor(context, R.color.deep_sky_blue))
                    setTextColor(ContextCompat.getColor(context, R.color.snow))
                    show()
                }
            }
            showSavedSnackbar = false
        }
        if (activity != null) {
            // A screen view is tracked on every resume while the fragment is attached to an
            // activity.
            sessionApi?.trackScreenView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each validator watches one input layout and forwards its text, its focus and the
        // final-stage flag to the view model method in its lambda. The validators are held until
        // onDestroyView.
        validators.addAll(
            listOf(
                EditTextValidator.watchLayout(binding!!.authuiUserEditEditEmail) { it, hasFocus, inFinalStage ->
                    userEditViewModel.updateEmailConsent(it, hasFocus, inFinalStage)
                },
                EditTextValidator.watchLayout(binding!!.authuiUserEditEditFirstName) { it, hasFocus, inFinalStage ->
                    userEditViewModel.updateSmsConsent(it, hasFocus, inFinalStage)
                },
                EditTextValidator.watchLayout(binding!!.authuiUserEditEditLastName) { it, hasFocus, inFinalStage ->
                    userEditViewModel.updateDigitalConsent(it, hasFocus, inFinalStage)
                },
                EditTextValidator.watchLayout(binding!!.authuiUserEditEditMobileNumber) { it, hasFocus, inFinalStage ->
                    userEditViewModel.updateTargetedAdConsent(it, hasFocus, inFinalStage)
                }
            )
        )
        // Both observers run only while the view lifecycle is active, which keeps their binding!!
        // calls inside the binding's lifetime.
        userEditViewModel.viewUserInfo.observe(viewLifecycleOwner, ::observeUserInfoState)
        userEditViewModel.viewUserEditState.observe(viewLifecycleOwner, ::observeUserEditState)

        binding!!.run {
            saveButton.setOnClickListener {
                saveUser()
            }
            // The button is hidden, but its click listener is still set.
            authuiUserEditButtonEditPassword.visibility = View.GONE
            authuiUserEditButtonEditPassword.setOnClickListener {
                navigator.showEditPassword()
            }
            cancelButton.setOnClickListener {
                // Going through the dispatcher runs the callback registered in onCreate, which
                // pops the back stack.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            formContainer.setOnClickListener {
                // The picker opens on the stored birthday if there is one, and otherwise on today.
                val userBirthdayData = userEditViewModel.viewUserInfo.value
                val currentDate = when {
                    userBirthdayData?.dateOfBirth != null -> requireNotNull(userBirthdayData.dateOfBirth)
                    else -> LocalDate.now()
                }
                // Converts back to the zero-based month of DatePicker, so March (value 3) is
                // passed as 2.
                DatePickerDialog(requireContext(), this@UserEditFragment, currentDate.year, currentDate.month.value - 1, currentDate.dayOfMonth).run {
                    // One second before now still falls on today, so today stays selectable and
                    // every later day is blocked.
                    datePicker.maxDate = System.currentTimeMillis() - 1000
                    show()
                }
            }
            // Any id other than the male and female radios maps to NON_BINARY. That includes the
            // other radio and the -1 a RadioGroup reports when it is cleared. genderGroup.check in
            // observeUserInfoState also fires this listener, so loaded data is written back
            // through setGender.
            genderGroup.setOnCheckedChangeListener { _, id ->
                userEditViewModel.setGender(
                    when (id) {
                        R.id.maleRadio -> Gender.MALE
                        R.id.femaleRadio -> Gender.FEMALE
                        else -> Gender.NON_BINARY
                    }
                )
            }
            // The header text and the option text are joined with ", ", so the header is read
            // together with each option.
            femaleRadio.contentDescription = listOf(headerText.text, femaleRadio.text).joinToString()
            maleRadio.contentDescription = listOf(headerText.text, maleRadio.text).joinToString()
            otherRadio.contentDescription = listOf(headerText.text, otherRadio.text).joinToString()
            titleText.run {
                // LinkMovementMethod makes the links in the HTML string clickable.
                text = Html.fromHtml(getString(R.string.sumo_auth_edit_profile_communication_consent), Html.FROM_HTML_MODE_LEGACY)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
        // Called after the observers are attached. The lambda passed on triggers a back press when
        // the view model invokes it.
        loadUserData()
    }

    private fun loadUserData() {
        userEditViewModel.setCommunicationConsent {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun saveUser() {
        // The callback clears focus from the fragment's view when the view model invokes it.
        userEditViewModel.setTargetingSettings {
            view?.clearFocus()
        }
    }

    private fun applyBirthday(birthday: LocalDate) {
        // The result has the form "day. month year": day 7 of March becomes "7. March" plus the
        // year, with the month name shown in the default locale.
        val dayDotMonth = "${birthday.dayOfMonth}. ${birthday.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${birthday.year}"
        binding!!.formContainer.contentDescription = "${getString(R.string.tv2_auth_date_of_birth)} $dayDotMonth"
        binding!!.notesInput.setText(dayDotMonth)
        // The view model is updated last. This runs for both a picked date and a loaded one, so a
        // loaded birthday is also echoed back to the view model.
        userEditViewModel.setDateOfBirth(birthday)
    }

    private fun observeUserEditState(state: EditFormUiState) {
        when (state) {
            is EditFormUiState.Edit -> {
                state.editFormState.run {
                    // An empty errorGeneral means there is no general error, and no snackbar is
                    // shown.
                    if (errorGeneral.isNotEmpty()) {
                        view?.let { root ->
                            Snackbar.make(root, errorGeneral, Snackbar.LENGTH_LONG).run {
                                // The action label is one space, covered over its single character
                                // (0 to 1) by an ImageSpan, so the action shows only the cross
                                // icon. Tapping it dismisses the snackbar.
                                setAction(SpannableStringBuilder(" ").apply { setSpan(ImageSpan(context, R.drawable.white_cross), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }) {
                                    dismiss()
                                }
                                (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
                                animationMode = BaseTransientBottomBar.ANIMATION_MODE_FADE
                                setBackgroundTint(ContextCompat.getColor(context, R.color.red))
                                setTextColor(ContextCompat.getColor(context, R.color.pearl_bush))
                                show()
                            }
                        }
                    }
                    // Every field error is applied on each Edit state, so a field that is now
                    // valid gets its new value as well.
                    binding!!.authuiUserEditEditEmail.setErrorAndAnnounce(errorEmail)
                    binding!!.authuiUserEditEditMobileNumber.setErrorAndAnnounce(errorMobileNumber)
                    binding!!.authuiUserEditEditFirstName.setErrorAndAnnounce(errorFirstName)
                    binding!!.authuiUserEditEditLastName.setErrorAndAnnounce(errorLastName)
                    binding!!.authuiUserEditEditBirthday.setErrorAndAnnounce(errorDateOfBirth)
                    binding!!.footerText.text = errorGender
                    // The footer container is hidden in the Edit state and shown only while
                    // Submitting.
                    binding!!.saveButton.isEnabled = buttonContinueEnabled
                    binding!!.footerContainer.visibility = View.GONE
                }
            }
            EditFormUiState.Submitting -> {
                binding!!.footerContainer.visibility = View.VISIBLE
            }
            EditFormUiState.Loading -> {
                // The finished profile event goes to the activity-scoped view model before this
                // screen is left, so others holding that view model can observe it.
                authViewModel.sendEvent(EditProfileEvent(ResultState.FinishedState))
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun observeUserInfoState(state: UserInfo) {
        binding!!.run {
            emailInput.setText(state.email)
            nameInput.setText(state.firstName)
            addressInput.setText(state.lastName)
            phoneInput.setText(state.mobileNumber)
            // Any gender other than FEMALE or MALE checks the other radio.
            when (state.gender) {
                UserGender.FEMALE -> {
                    genderGroup.check(R.id.femaleRadio)
                }
                UserGender.MALE -> {
                    genderGroup.check(R.id.maleRadio)
                }
                else -> {
                    genderGroup.check(R.id.otherRadio)
                }
            }
            // The birthday text is updated only when a date exists. Otherwise it keeps its current
            // content.
            state.dateOfBirth?.let(::applyBirthday)
        }
    }

    companion object
}
