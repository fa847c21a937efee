/*
 * Runs a two-step screen: the first step shows an age spinner and a button, and the second shows a
 * number picker whose completed input enables the button. On attach it injects its dependencies
 * and takes an activity-scoped AuthNavViewModel; on create it gets its PasswordEditViewModel and
 * registers a BackPressCallback. onCreateView builds SpinnerPickerBinding from the inflated
 * layout, and onViewCreated observes viewPasswordEditState, switching the progress bar, layouts,
 * texts and toolbar title for each result. binding is only set between onCreateView and
 * onDestroyView, which is the window in which the observer can run.
 */
package auth.fenlaro.ui

import com.pridato.tv2.R
import dagger.android.support.AndroidSupportInjection

import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.FenlaRoEvent
import app.auth.viewmodel.AuthViewModelFactory
import app.channel.ResultState
import app.viewmodel.ViewModelFactory
import app.keyboard.hideKeyboard
import app.navigation.NavHost
import app.pin.state.FenlaRoResult
import app.router.Navigator
import app.ui.binding.SpinnerPickerBinding
import authui.edit.BackOrPinClickListener
import passwordedit.viewmodel.PasswordEditViewModel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import no.tv2.android.lib.branding.core.customview.NumberPicker
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * The toolbar values below (title, home icon, close icon) are read through the AuthScreen
 * interface, and onConfirmClicked comes from ConfirmableFragment.
 */
class FenlaRoFragment : Fragment(), AuthScreen, ConfirmableFragment {
    /**
     * Public because BackPressCallback reads isSubmitEnabled() from it. It is assigned in
     * onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fenlaRoViewModel: PasswordEditViewModel
    /**
     * Obtained with the activity as owner, so every fragment of the same activity asking for
     * AuthNavViewModel gets this same instance.
     */
    private lateinit var authViewModel: AuthNavViewModel

    /**
     * Starts as the step-1 title. The settings result switches it per step, and toolbarTitleResId
     * returns the current value.
     */
    var themeResId = R.string.onboard_title_forgot_new_password

    @Inject
    lateinit var authPresentationApi: AuthViewModelFactory

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Nullable, and used through ?.apply, so when it is null the step navigation is skipped while
     * the layout switching still runs.
     */
    @Inject
    var navigator: Navigator? = null

    /**
     * Non-null only from onCreateView until onDestroyView. The binding!! reads in the observer
     * depend on that observer being tied to viewLifecycleOwner.
     */
    internal var binding: SpinnerPickerBinding? = null

    override val toolbarTitleResId: Int
        get() = themeResId

    override val homeIconResId: Int
        get() = R.drawable.ic_cross

    /**
     * Reports the screen as aborted. BackPressCallback calls this when submit is not enabled, just
     * before it removes itself and re-dispatches the back press.
     */
    override fun onConfirmClicked() {
        activity?.hideKeyboard()
        authViewModel.sendEvent(FenlaRoEvent(ResultState.AbortedState))
    }

    override val isHomeIconVisible: Boolean
        get() = true

    override val shouldShowCloseIcon: Boolean
        get() = true

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthNavViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fenlaRoViewModel = authPresentationApi.getOnboardingViewModel(this)

        // Tied to this fragment's lifecycle, so the dispatcher drops the callback once the
        // fragment is destroyed. BackPressCallback is constructed enabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_authui_pin_select, container, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.authui_pin_select_age_spinner
        // missingId is moved to each view's id before that view is looked up. If the button is
        // absent, for example, the exception names authui_pin_select_button. The age text,
        // content, message and selection views are only checked for presence and are not kept in
        // the binding.
        val spinner = ViewBindings.findChildViewById<AppCompatSpinner>(view, missingId)
        if (spinner != null) {
            missingId = R.id.authui_pin_select_age_text
            if (ViewBindings.findChildViewById<Tv2TextView>(view, missingId) != null) {
                missingId = R.id.authui_pin_select_button
                val button = ViewBindings.findChildViewById<Button>(view, missingId)
                if (button != null) {
                    missingId = R.id.authui_pin_select_content
                    if (ViewBindings.findChildViewById<ScrollView>(view, missingId) != null) {
                        missingId = R.id.authui_pin_select_layout_age
                        val layoutAge = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                        if (layoutAge != null) {
                            missingId = R.id.authui_pin_select_layout_pin_picker
                            val layoutPinPicker = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                            if (layoutPinPicker != null) {
                                missingId = R.id.authui_pin_select_message
                                if (ViewBindings.findChildViewById<Tv2TextView>(view, missingId) != null) {
                                    missingId = R.id.authui_pin_select_number_picker
                                    val numberPicker = ViewBindings.findChildViewById<NumberPicker>(view, missingId)
                                    if (numberPicker != null) {
                                        missingId = R.id.authui_pin_select_progressbar
                                        val progressBar =
                                            ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, missingId)
                                        if (progressBar != null) {
                                            missingId = R.id.authui_pin_select_selection
                                            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                                missingId = R.id.authui_pin_select_title
                                                val title = ViewBindings.findChildViewById<Tv2TextView>(view, missingId)
                                                if (title != null) {
                                                    // The cast requires the inflated layout's root to be
                                                    // a FrameLayout; any other root type throws
                                                    // ClassCastException.
                                                    val root = view as FrameLayout
                                                    binding = SpinnerPickerBinding(
                                                        root, spinner, button, layoutAge, layoutPinPicker,
                                                        numberPicker, progressBar, title
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the id into
        // its package:type/name form.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment;
        // any binding!! after this point would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navHost = activity as? NavHost
        navHost?.showFragment(this)
        // The spinner entries come from a string-array resource, shown with separate layouts for
        // the closed item and the dropdown rows.
        val languages = ArrayAdapter.createFromResource(
            requireContext(), R.array.onboard_spinner_entries, R.layout.spinner_item
        )
        languages.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding!!.spinner.adapter = languages
        binding!!.button.setOnClickListener(BackOrPinClickListener(this, 1))
        // The observer is bound to the view lifecycle, so it stops before onDestroyView clears
        // binding.
        fenlaRoViewModel.viewPasswordEditState.observe(viewLifecycleOwner) { state ->
            when (val result = state?.result) {
                is FenlaRoResult.InitialResult -> {
                    // The finished event is sent before the activity is closed, so listeners on
                    // the shared view model receive it first.
                    authViewModel.sendEvent(FenlaRoEvent(ResultState.FinishedState))
                    activity?.finish()
                }

                is FenlaRoResult.ErrorResult -> {
                    (binding!!.progressBar as View).visibility = View.GONE
                    // The progress bar is hidden before the error shows, so a failed load does not
                    // leave the spinner running.
                    showError(result.error)
                }

                is FenlaRoResult.SettingsResult -> {
                    // binding is read once and reused for every view access in this branch.
                    val currentBinding = binding!!
                    (currentBinding.progressBar as View).visibility = View.GONE
                    if (activity != null) {
                        navigator?.apply {
                            // Step 1 and step 2 both call gotoPage(), while any other step value
                            // skips navigation.
                            when(result.step) {
                                2 -> gotoPage()
                                1 -> gotoPage()
                            }
                        }
                    }

                    val secondLayout = currentBinding.layoutPinPicker
                    val firstLayout = currentBinding.layoutAge
                    val textView = currentBinding.title
                    val button = currentBinding.button

                    // Step 1 restores the step-1 title, shows the age layout, hides the pin picker
                    // and labels the button for continuing.
                    if (result.step == 1) {
                        themeResId = R.string.onboard_title_forgot_new_password
                        textView.text = getString(R.string.onboard_header_forgot_new_password)
                        firstLayout.visibility = View.VISIBLE
                        secondLayout.visibility = View.GONE
                        button.text = getString(R.string.onboard_button_forgot_new_password)
                    }

                    // Step 2 swaps the layouts and keeps the button disabled until the picker's
                    // completion callback enables it. For a step such as 3, neither block runs and
                    // only showFragment is called.
                    if (result.step == 2) {
                        themeResId = R.string.onboard_title_forgot_enter_pin
                        textView.text = getString(R.string.onboard_header_forgot_enter_pin)
                        firstLayout.visibility = View.GONE
                        secondLayout.visibility = View.VISIBLE
                        button.text = ""
                        button.text = getString(R.string.onboard_button_forgot_log_in)
                        button.isEnabled = false
                        val picker = currentBinding.numberPicker
                        picker.requestFocus()
                        // Posting defers showing the keyboard until the picker's queued work,
                        // including the focus request, has run.
                        picker.post { picker.showKeyboardOnPicker() }
                        picker.setNumberInputCompleted { button.isEnabled = true }
                    }
                    (activity as? NavHost)?.showFragment(this)
                }

                // An empty result is treated as loading and only shows the progress bar.
                FenlaRoResult.EmptyResult -> {
                    (binding!!.progressBar as View).visibility = View.VISIBLE
                }

                null -> {
                    // No result to handle
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Shows a long Snackbar with the app's own background and text colours; requireView() throws
     * if the fragment has no view at that moment.
     */
    private fun showError(error: String) {
        Snackbar.make(requireView(), error, Snackbar.LENGTH_LONG).apply {
            setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.snackbar_background))
            setTextColor(ContextCompat.getColor(requireContext(), R.color.snackbar_text))
            show()
        }
    }

    companion object
}
