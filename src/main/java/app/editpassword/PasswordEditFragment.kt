/*
 * Runs the change-password screen. onAttach pulls its collaborators from
 * SumoAuthGraph.authComponent() and gets an activity-scoped AuthNavViewModel. onCreate builds the
 * LoginViewModel, gives it an optional credential-saving client and subscribes to the event
 * channel. Button clicks go through small listener classes, and the view model's PasswordEditState
 * LiveData drives progress, field errors, snackbars, the credential-save prompt and the final
 * EditPasswordEvent. The channel subscription sets pendingUserName and hasPendingSnackbar, and
 * onResume shows and clears them; onAttach must run before onCreate.
 */
package app.editpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.auth.api.identity.CredentialSavingClient as zbag
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.snackbar.Snackbar
import com.pridato.tv2.R
import no.tv2.android.lib.authui.SumoAuthActivity
import app.sumo.SumoAuthGraph
import app.authapi.ErrorMessageApi
import app.auth.viewmodel.AuthViewModelFactory
import app.channel.ChannelApi
import app.channel.ResultState
import app.authui.AuthHost
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.EditPasswordEvent
import app.authui.ForgotPasswordEvent
import app.ui.binding.TextInputButtonsBinding
import app.login.LoginViewModel
import app.tracking.ScreenEvent as AuthEventType
import app.debounce.setErrorAndAnnounce
import spans.applyBoldSpan
import app.analytics.Analytics
import app.viewmodel.ViewModelFactory
import ui.validation.EditTextValidator
import io.reactivex.rxjava3.disposables.Disposable

class PasswordEditFragment : Fragment(), ConfirmableFragment, AuthScreen {

	/**
	 * These are filled in onAttach from the auth component, and reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	internal lateinit var navigationApi: ErrorMessageApi

	internal lateinit var authPresentationApi: AuthViewModelFactory

	internal lateinit var viewModelFactory: ViewModelFactory

	internal lateinit var eventApi: ChannelApi

	/**
	 * It is nullable, so onResume skips screen tracking when the component gives no analytics.
	 */
	internal var forgotPasswordTracker: Analytics? = null

	/**
	 * It is scoped to the host activity, so other screens of the same activity share this
	 * instance.
	 */
	internal lateinit var authViewModel: AuthNavViewModel

	internal lateinit var passwordEditViewModel: LoginViewModel

	/**
	 * It is non-null only between onCreateView and onDestroy, and the binding!! calls throw
	 * outside that window.
	 */
	var binding: TextInputButtonsBinding?= null

	/**
	 * It is refilled in onViewCreated, so each new view holds exactly two validators, one per
	 * password field.
	 */
	val validators = ArrayList<EditTextValidator>()

	/**
	 * An event in FinishedState with email x stores x here and raises hasPendingSnackbar for the
	 * next onResume.
	 */
	private var pendingUserName: String?= null
	/**
	 * It starts as an already disposed instance, so onDestroy can call dispose() even if onCreate
	 * never subscribed.
	 */
	private var disposable: Disposable = Disposable.disposed()
	private var hasPendingSnackbar: Boolean = false

	override val toolbarTitleResId: Int = R.string.auth_change_password

	override val shouldShowCloseIcon: Boolean = true

	override val isHomeIconVisible: Boolean = true

	override val homeIconResId: Int = R.drawable.ic_vector_back

	override fun onConfirmClicked() = Unit

	/**
	 * The request code matches the credential-save intent, so only that flow clears the view
	 * model's errors.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == REQUEST_CODE_RESOLUTION) {
			passwordEditViewModel.clearErrors()
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onAttach(context: Context) {
		// Dependencies are assigned before super.onAttach, so they are ready for every later
		// callback.
		with(SumoAuthGraph.authComponent()) {
			navigationApi = navigator
			// The this@ qualifier is needed because inside with() the component's own properties
			// of the same name win.
			this@PasswordEditFragment.authPresentationApi = authPresentationApi
			viewModelFactory = viewModelFactory()
			this@PasswordEditFragment.eventApi = eventApi
			forgotPasswordTracker = analytics
		}

		super.onAttach(context)

		authViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
			.get(AuthNavViewModel::class.java)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// No credential client is created when the availability check does not succeed
		val credentials: zbag? = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireActivity()) != 0) {
			null
		} else {
			val activity = requireActivity()
			Preconditions.checkNotNull(activity)
			Identity.getCredentialSavingClient(activity)
		}

		passwordEditViewModel = authPresentationApi.getAccountViewModel(this)
		passwordEditViewModel.setCredentials(credentials)

		// Remembers a completed password reset so that onResume can announce it
		val events = eventApi.channel.getStatus()
		// Other event types, and ForgotPasswordEvent in any state but FinishedState, are ignored.
		val observer = events.subscribe(LambdaConsumerAdapter<Any> {
			when (it) {
				is ForgotPasswordEvent -> {
					if (it.state == ResultState.FinishedState) {
						pendingUserName = it.email
						hasPendingSnackbar = true
					}
				}
			}
		})
		disposable = observer
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = TextInputButtonsBinding.inflate(inflater, container, false)

		// The top padding becomes the theme's action bar height only under an AuthHost activity.
		if (activity is AuthHost) {
			binding!!.root.let {
				val attributes = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
				// This falls back to -1 when the theme does not define the attribute.
				val actionBarSize = attributes.getDimensionPixelSize(0, -1)
				attributes.recycle()
				it.setPadding(it.paddingLeft, actionBarSize, it.paddingRight, it.paddingBottom)
			}
		}

		return binding!!.root
	}

	override fun onDestroy() {
		super.onDestroy()
		// This is sent on every destroy, whatever state the screen reached.
		authViewModel.sendEvent(EditPasswordEvent(ResultState.AbortedState))
		disposable.dispose()
		binding = null
	}

	override fun onResume() {
		super.onResume()
		(activity as? SumoAuthActivity)?.showFragment(this)

		// The flag is cleared even when pendingUserName is null, and then no snackbar is shown.
		if (hasPendingSnackbar) {
			pendingUserName?.let {
				Snackbar.make(requireView(), applyBoldSpan(getString(R.string.change_password_edit_reset_alert, it), it), Snackbar.LENGTH_LONG)
					.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.palette_status_alert))
					.setTextColor(ContextCompat.getColor(requireContext(), R.color.palette_basic_white))
					.show()
			}
			hasPendingSnackbar = false
		}

		if (activity != null) {
			// Screen tracking runs on every resume while attached, and only when an Analytics
			// instance exists.
			forgotPasswordTracker?.let {
				val eventType = AuthEventType.FORGOT_PASSWORD
				it.trackScreenView()
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		validators.clear()
		validators.addAll(
			listOf(
				EditTextValidator.watchLayout(binding!!.authuiPasswordEditLayoutPasswordOld, PasswordChangeHandler(this)),
				EditTextValidator.watchLayout(binding!!.authuiPasswordEditLayoutPasswordNew, PasswordFocusHandler(this))))

		// Observing with viewLifecycleOwner stops updates when the view goes away, and a null
		// state makes the !! throw.
		passwordEditViewModel.getViewPasswordEditState().observe(viewLifecycleOwner, Observer { editState ->
			observePasswordEditState(editState!!)
		})

		binding!!.confirmButton.setOnClickListener(PasswordSaveClickListener(this))

		binding!!.authuiPasswordEditForgotPasswordButton.setOnClickListener(NavigateClickListener(this))

		binding!!.cancelButton.setOnClickListener(BackClickListener(this))
	}

	private fun observePasswordEditState(editState: PasswordEditState) {
		if (editState is PasswordEditState.Content) {
			// This runs first because it re-enables confirm, which confirmEnabled then overrides
			// below.
			setProgressVisible(false)

			val bagState = editState.data

			with(bagState) {
				if (message.isNotEmpty()) {
					view?.let {
						Snackbar.make(it, message, Snackbar.LENGTH_LONG)?.let {
							// The action text is one space covered by an ImageSpan, so the action
							// shows the success icon and a tap dismisses the snackbar.
							it.setAction(SpannableStringBuilder(" ").apply {
								setSpan(ImageSpan(it.context, R.drawable.ic_auth_password_edit_success), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
							}, SnackbarActionListener(it))
							(it.view.layoutParams as? FrameLayout.LayoutParams)?.apply {
								// The snackbar moves to the top only when its view uses
								// FrameLayout params.
								gravity = Gravity.TOP
							}
							it.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
							it.setBackgroundTint(ContextCompat.getColor(it.context, R.color.palette_status_success))
							it.setTextColor(ContextCompat.getColor(it.context, R.color.palette_basic_white))
							it.show()
						}
					}
				}

				binding!!.authuiPasswordEditLayoutPasswordOld.setErrorAndAnnounce(oldPasswordError)
				binding!!.authuiPasswordEditLayoutPasswordNew.setErrorAndAnnounce(newPasswordError)

				// An empty old-password error hides the forgot-password button.
				binding!!.authuiPasswordEditForgotPasswordButton.visibility = if (oldPasswordError.isNotEmpty()) View.VISIBLE else View.GONE

				binding!!.confirmButton.isEnabled = confirmEnabled
			}

		} else if (editState == PasswordEditState.Loading) {
			setProgressVisible(true)
		} else if (editState is PasswordEditState.SavePassword) {
			// The result of this prompt comes back through onActivityResult with
			// REQUEST_CODE_RESOLUTION.
			startIntentSenderForResult(editState.pendingIntent.intentSender, REQUEST_CODE_RESOLUTION, null, 0, 0, 0, null)
		} else if (editState == PasswordEditState.Finished) {
			// requireArguments throws without arguments, and a missing from_user_edit key reads as
			// false.
			authViewModel.sendEvent(EditPasswordEvent(ResultState.FinishedState, requireArguments().getBoolean("from_user_edit")))
		}
	}

	internal fun userSave() {
		passwordEditViewModel.handleEvent(SaveResultObserver(this))
	}

	/**
	 * Both buttons are disabled while progress shows, so any other confirm state must be set
	 * afterwards.
	 */
	fun setProgressVisible(visible: Boolean) {
		binding!!.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
		binding!!.cancelButton.isEnabled = !visible
		binding!!.confirmButton.isEnabled = !visible
	}

	companion object {
		/**
		 * This ties the intent started in observePasswordEditState to the check in
		 * onActivityResult.
		 */
		private const val REQUEST_CODE_RESOLUTION = 41
	}

}
