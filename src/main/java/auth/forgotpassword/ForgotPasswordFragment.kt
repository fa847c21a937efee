/*
 * Shows the forgot-password screen and reports its outcome to an activity-scoped AuthNavViewModel.
 * At attach, Dagger injection supplies the factories. The navigation view model comes from the
 * activity, while the screen's own view model is obtained from authPresentationApi and set up with
 * the email argument. The layout is bound by hand and checked for required views. A state observer
 * tied to the view lifecycle shows errors, toggles the progress bar and button, fills the
 * description text, and sends a FinishedState event on success. Back press sends an AbortedState
 * event instead.
 */
package auth.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.ForgotPasswordEvent
import app.channel.ResultState
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ButtonTextBinding
import app.debounce.addBackPressCallback
import app.auth.forgotpw.BaseViewModel as ForgotPasswordViewModel
import app.auth.forgotpw.ForgotPasswordStatus as ForgotPasswordViewResult
import app.auth.forgotpw.ForgotPasswordState as ForgotPasswordViewState
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import no.tv2.android.lib.commonui.Tv2TextView
import app.auth.viewmodel.AuthViewModelFactory as AuthPresentationApi
import spans.applyBoldSpan
import tracking.ScreenTracker
import app.viewmodel.ViewModelFactory
import com.pridato.tv2.R

class ForgotPasswordFragment : Fragment(), ConfirmableFragment, AuthScreen {

    @Inject
    lateinit var authPresentationApi: AuthPresentationApi

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    var tracker: ScreenTracker? = null

    lateinit var authViewModel: AuthNavViewModel
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    private var binding: ButtonTextBinding? = null

    override val toolbarTitleResId: Int = R.string.profile_forgot_password

    override val homeIconResId: Int = R.drawable.ic_close_32dp

    override fun onConfirmClicked() {
    }

    override val shouldShowCloseIcon: Boolean = true

    override val isHomeIconVisible: Boolean = true

    override fun onAttach(context: Context) {
        // Injection runs first, so viewModelFactory is set before the provider below uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Using the activity as owner gives every fragment in that activity the same
        // AuthNavViewModel instance, which is how events reach the screen's host.
        authViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[AuthNavViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forgotPasswordViewModel = authPresentationApi.getPinViewModel(this)
        // The email is null when there are no arguments or the key is absent, and setup receives
        // it as is.
        forgotPasswordViewModel.setup(arguments?.getString(ARG_USER_EMAIL))
        // Back press is reported as AbortedState to the navigation view model instead of being
        // handled here.
        addBackPressCallback({
            authViewModel.sendEvent(
                ForgotPasswordEvent(
                    state = ResultState.AbortedState
                )
            )
        }, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)
        // Every required child view must be present before the binding is created
        var missingId = R.id.authui_password_forgot_icon
        // missingId is reassigned before each lookup, so when a lookup returns null it holds the
        // ID of the first absent view for the exception below.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
            missingId = R.id.authui_password_forgot_button
            val button = ViewBindings.findChildViewById<Button>(view, missingId)
            if (button != null) {
                missingId = R.id.authui_password_forgot_email_info
                val emailInfo = ViewBindings.findChildViewById<Tv2TextView>(view, missingId)
                if (emailInfo != null) {
                    missingId = R.id.authui_password_forgot_title
                    if (ViewBindings.findChildViewById<Tv2TextView>(view, missingId) != null) {
                        missingId = R.id.authui_password_forgot_scroll
                        if (ViewBindings.findChildViewById<ScrollView>(view, missingId) != null) {
                            missingId = R.id.authui_password_forgot_description
                            if (ViewBindings.findChildViewById<Tv2TextView>(view, missingId) != null) {
                                missingId = R.id.authui_password_forgot_progress
                                val progressBar =
                                    ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, missingId)
                                if (progressBar != null) {
                                    missingId = R.id.authui_password_forgot_content
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                        // The layout root must be a FrameLayout, or this cast
                                        // throws a ClassCastException.
                                        val root = view as FrameLayout
                                        // Only the root, button, email info text and progress bar
                                        // are kept; the other views are only checked for presence.
                                        binding = ButtonTextBinding(
                                            root,
                                            button,
                                            emailInfo,
                                            progressBar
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
        // For example, if the title view is absent, the chain stops at the title check and the
        // message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding does not outlive the view, so any later binding!! access would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // tracker may be null, in which case no screen event is recorded, and the screen is
            // reported again on each resume.
            tracker?.screen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, matching
        // the lifetime of the binding.
        forgotPasswordViewModel.observeState().observe(viewLifecycleOwner) { state ->
            observePasswordViewState(state)
        }
    }

    private fun observePasswordViewState(state: ForgotPasswordViewState) {
        // A snackbar appears for every emitted state whose error is non-empty, so a state that is
        // re-emitted shows it again.
        if (state.error.isNotEmpty()) {
            val snackbar = Snackbar.make(
                requireView(),
                state.error,
                Snackbar.LENGTH_LONG
            )
            snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.ui_red))
            snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.ui_white))
            snackbar.show()
        }

        // The listener is replaced on every state, so a click submits the username from the most
        // recent state.
        binding!!.button.setOnClickListener {
            forgotPasswordViewModel.onSubmit(
                state.username
            )
        }

        // Success forwards the from_user_edit flag and the username; requireArguments throws if
        // the fragment has no arguments, and getBoolean falls back to false when the key is
        // missing.
        when (val passwordViewResult = state.status) {
            is ForgotPasswordViewResult.Success -> authViewModel.sendEvent(
                ForgotPasswordEvent(
                    state = ResultState.FinishedState,
                    requireArguments().getBoolean(ARG_FROM_USER_EDIT),
                    passwordViewResult.username
                )
            )

            ForgotPasswordViewResult.Ready -> {
                // Ready hides the progress bar and enables the button, while Idle does the
                // reverse.
                binding!!.progressBar.visibility = View.GONE
                binding!!.button.isEnabled = true
            }

            ForgotPasswordViewResult.Idle -> {
                binding!!.progressBar.visibility = View.VISIBLE
                binding!!.button.isEnabled = false
            }
        }

        // An empty username leaves the description text unchanged; otherwise the username fills
        // the string's placeholder and is passed to applyBoldSpan along with the whole message.
        if (state.username.isNotEmpty()) {
            binding!!.textView.apply {
                val message = context.getString(R.string.login_forgot_password_text, state.username)
                text = applyBoldSpan(message, state.username)
            }
        }
    }

    companion object {
        /**
         * ARG_USER_EMAIL is read once in onCreate, while ARG_FROM_USER_EDIT is read only when the
         * status is Success.
         */
        private const val ARG_USER_EMAIL = "user_email"
        private const val ARG_FROM_USER_EDIT = "from_user_edit"
    }
}
