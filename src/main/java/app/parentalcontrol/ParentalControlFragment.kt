/*
 * Hosts a phone-number step inside an authentication flow. It renders states from
 * ParentalControlViewModel and reports the outcome as a ParentalControlEvent through the
 * activity-scoped AuthNavViewModel. onAttach injects dependencies and fetches AuthNavViewModel,
 * and onCreate reads the arguments, creates the screen view model and registers the back callback.
 * onCreateView and onViewCreated inflate the layout and start observing loading and state. Each
 * state's effect drives renderState, which switches the layout between number entry and
 * confirmation, shows Snackbars or sends FinishedState; a configuration change re-inflates the
 * layout in place and replays the current values.
 */
package app.parentalcontrol

import app.parentalcontrol.model.ParentalControlArgs
import app.parentalcontrol.model.ParentalControlEffect
import app.parentalcontrol.model.ParentalControlViewState
import app.parentalcontrol.viewmodel.ParentalControlViewModel
import app.analytics.Analytics
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.ParentalControlEvent
import app.auth.viewmodel.AuthViewModelFactory
import app.bootstrap.DeferredUiRunnable
import app.channel.ResultState
import app.keyboard.hideKeyboard
import spans.applyBoldSpan
import app.tracking.ScreenEvent as AuthAction
import app.ui.binding.NumberPickerLayoutBinding
import app.ui.listeners.ButtonClickListener
import com.google.android.material.snackbar.Snackbar
import app.viewmodel.ViewModelFactory
import dagger.android.support.AndroidSupportInjection

class ParentalControlFragment : Fragment(), ConfirmableFragment, AuthScreen {

    /**
     * Set by AndroidSupportInjection in onAttach and read right after to fetch AuthNavViewModel;
     * reading it before injection throws.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Also injected in onAttach and first used in onCreate, which runs after onAttach.
     */
    lateinit var authPresentationApi: AuthViewModelFactory

    /**
     * Optional; every tracking call is skipped while it is null.
     */
    var navigator: Analytics? = null

    /**
     * Read from the arguments in onCreate and null when none are passed. In that case renderState
     * picks the non-alternate texts and hides the custom description.
     */
    var args: ParentalControlArgs? = null

    lateinit var authViewModel: AuthNavViewModel
    lateinit var parentalControlViewModel: ParentalControlViewModel
    /**
     * A single instance for the fragment's lifetime, so it can be reattached to each picker
     * inflated after a configuration change.
     */
    private val editorActionListener: TextView.OnEditorActionListener =
        SubmitEditorActionListener(this)
    override val homeIconResId: Int
        get() = 2131230845
    override val toolbarTitleResId: Int
        get() = 0
    override val isHomeIconVisible: Boolean
        get() = false
    /**
     * Non-null only from onCreateView until onDestroyView, and replaced in onConfigurationChanged;
     * each binding!! outside that span throws.
     */
    var binding: NumberPickerLayoutBinding? = null
        private set

    override val shouldShowCloseIcon: Boolean
        get() = true

    override fun onAttach(context: Context) {
        // Injection must come before the ViewModelProvider call below, which reads
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        // Scoped to the activity, so every fragment of that activity gets this same instance.
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(AuthNavViewModel::class.java)

    }

    /**
     * Sends the same AbortedState event as the back callback, then hides the keyboard.
     */
    override fun onConfirmClicked() {
        authViewModel.sendEvent(ParentalControlEvent(ResultState.AbortedState))
        activity?.hideKeyboard()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detaches the listener from the old picker's last child, cast to EditText, before those
        // views are discarded.
        binding?.numberPicker?.apply {
            (getChildAt(childCount - 1) as EditText).setOnEditorActionListener(null)
        }
        val container = view as? ViewGroup
        // Rebuilds the layout inside the existing root view rather than recreating the view, so
        // observers tied to viewLifecycleOwner stay attached. If the root is not a ViewGroup,
        // binding becomes null.
        binding = container?.run {
            removeAllViews()
            NumberPickerLayoutBinding.inflate(LayoutInflater.from(this@ParentalControlFragment.context), container, true).also {
                it.numberPicker.setOnEditorActionListener(editorActionListener)
            }
        }

        // Observers do not redeliver a value they already saw, so the current loading flag and
        // state are applied to the fresh views by hand. A null value leaves the new views as
        // inflated.
        parentalControlViewModel.loading().value?.let { loading ->
            binding!!.authuiParentalControlLayoutLoading.visibility = if (loading) View.VISIBLE else View.GONE
        }
        parentalControlViewModel.state().value?.let { state -> renderState(state) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable returns null when the key is absent.
        arguments?.run { args = getParcelable(ARG_PARCEL) }

        parentalControlViewModel = authPresentationApi.getProfileViewModel(this)

        // Bound to this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is dropped when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this,
                ParentalBackPressedCallback(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment framework adds the returned root to container.
        binding = NumberPickerLayoutBinding.inflate(inflater, container, false)
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before the binding is dropped, so the picker's EditText no
        // longer refers to this fragment.
        binding?.numberPicker?.run {
            (getChildAt(childCount - 1) as EditText).setOnEditorActionListener(null)
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Tracks a screen view on each resume, but only while attached and with navigator set.
        if (activity != null) {
            navigator?.let {
                val screen = AuthAction.FORGOT_PASSWORD
                it.trackScreenView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keyboard's done action reaches submitPhoneNumber through this listener.
        binding!!.numberPicker.setOnEditorActionListener(editorActionListener)

        // The view is the owner, so each new view gets the current values delivered.
        parentalControlViewModel.loading().observe(viewLifecycleOwner,
                ParentalControlObserver { loading ->
                    binding!!.authuiParentalControlLayoutLoading.visibility = if (loading as Boolean) View.VISIBLE else View.GONE
                })
        parentalControlViewModel.state().observe(viewLifecycleOwner,
                ParentalControlObserver { state ->
                    renderState(
                        state as ParentalControlViewState
                    )
                })
    }

    /**
     * Does anything only while attached to an activity and with navigator set.
     */
    fun navigateBackIfNeeded(state: ParentalControlViewState?) {
        if (activity != null) {
            if (state?.effect is ParentalControlEffect.PhoneNumberPrompt) {
                navigator?.let {
                    val screen = AuthAction.FORGOT_PASSWORD
                    it.trackScreenView()
                }
            } else {
                navigator?.let {
                    val screen = AuthAction.FORGOT_PASSWORD
                    it.trackScreenView()
                }
            }
        }
    }

    fun renderState(state: ParentalControlViewState) {
        // Effects not listed here, and a null effect, fall to the else branch and change nothing.
        when (val effect = state.effect) {
            is ParentalControlEffect.ErrorMessage -> {
                // Shows the error text in a long Snackbar; requireView throws if the view is
                // already gone.
                Snackbar.make(requireView(), effect.text, Snackbar.LENGTH_LONG).apply {
                    setBackgroundTint(ContextCompat.getColor(requireContext(), 2131099760))
                    setTextColor(ContextCompat.getColor(requireContext(), 2131099801))
                    show()
                }
            }

            // Entry step: the picker is shown, focused and given its handlers, and submission
            // stays blocked until the input is complete.
            ParentalControlEffect.PhoneNumberRequired -> {
                with(binding!!) {
                    // The comparison with true is false for both a null args and a false flag, so
                    // either case picks the second pair of texts.
                    if (args?.isAlternate == true) {
                        messageText.setText(2132017681)
                        subtitleText.setText(2132017680)
                    } else {
                        messageText.setText(2132017689)
                        subtitleText.setText(2132017688)
                    }

                    // The custom description is shown only when one was passed, otherwise it is
                    // hidden so a stale one does not linger.
                    if (args?.description != null) {
                        authuiParentalControlCustomDescription.text = args?.description
                        authuiParentalControlCustomDescription.visibility = View.VISIBLE
                    } else {
                        authuiParentalControlCustomDescription.visibility = View.GONE
                    }

                    positiveButton.setOnClickListener(ButtonClickListener(this@ParentalControlFragment, 1))
                    authuiParentalControlButtonSecondary.setOnClickListener(
                            SecondaryClickListener(this@ParentalControlFragment))
                    positiveButton.setText(2132017679)
                    authuiParentalControlButtonSecondary.visibility = View.VISIBLE
                    phonePickerContainer.visibility = View.VISIBLE
                    authuiParentalControlButtonSecondary.text = getString(2132017686)
                    numberPicker.requestFocus()
                    // Posted to the picker's queue, so it runs after the requestFocus call above
                    // has finished.
                    numberPicker.post(DeferredUiRunnable(this@ParentalControlFragment, 3))
                    // Disabled after the rest of the setup; EnableSubmitAction, registered next,
                    // turns it back on when the picker reports the number complete.
                    positiveButton.isEnabled = false

                    val enableSubmitAction = EnableSubmitAction(this)
                    numberPicker.setNumberInputCompleted(enableSubmitAction)
                }

                navigateBackIfNeeded(state)
            }

            is ParentalControlEffect.PhoneNumberPrompt -> {
                // Confirmation step: the primary button now calls the view model's onPrimaryClick,
                // and the picker and secondary button are hidden.
                with(binding!!) {
                    positiveButton.setOnClickListener(
                            PrimaryClickListener(this@ParentalControlFragment))
                    messageText.setText(2132017677)
                    // The phone number is formatted into the string, and that same number is then
                    // bolded inside the result.
                    subtitleText.text = applyBoldSpan(
                        getString(2132017675, effect.phone),
                        effect.phone
                    )
                    positiveButton.setText(2132017674)
                    phonePickerContainer.visibility = View.GONE
                    authuiParentalControlButtonSecondary.visibility = View.GONE
                }

                navigateBackIfNeeded(state)
            }

            is ParentalControlEffect.PhoneNumberWarning -> Snackbar.make(
                requireView(),
                applyBoldSpan(getString(2132017197, effect.phone), effect.phone),
                Snackbar.LENGTH_LONG
            )
                .apply {
                    setBackgroundTint(ContextCompat.getColor(requireContext(), 2131099759))
                    setTextColor(ContextCompat.getColor(requireContext(), 2131099801))
                    show()
                }

            is ParentalControlEffect.Confirmed -> {
                // Ends the flow with FinishedState, carrying the confirmed value.
                authViewModel.sendEvent(ParentalControlEvent(ResultState.FinishedState, effect.value))
            }

            else -> {
                // Ignore
            }
        }
    }

    /**
     * Called on the done action. It hides the keyboard before passing the picker's number to the
     * view model, and binding!! throws if the view was destroyed.
     */
    fun submitPhoneNumber() {
        activity?.hideKeyboard()
        parentalControlViewModel.submitNumber(binding!!.numberPicker.number)
    }

    companion object {
        private const val ARG_PARCEL = "parcel"

    }
}
