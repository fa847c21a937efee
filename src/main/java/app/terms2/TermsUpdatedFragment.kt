/*
 * Shows the terms screen inside the auth flow and reports its outcome to the activity-scoped
 * AuthNavViewModel. onCreate reads TermsUpdateMetadata from the arguments, hands it to the terms
 * controller and registers a back handler. onCreateView builds a LinearButtonsBinding, and
 * onViewCreated wires titles and buttons and collects the controller's viewState into loading
 * changes, HTML text or TocEvents. The binding is set in onCreateView and nulled in onDestroyView,
 * so the binding!! calls throw outside that window; termsUpdateMetadata must be set in onCreate
 * before onViewCreated reads it.
 */
package app.terms2

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.Analytics
import app.auth.viewmodel.AuthViewModelFactory
import app.authui.AuthNavViewModel
import app.authui.AuthScreen
import app.authui.ConfirmableFragment
import app.authui.TocEvent
import app.authui.AuthHost
import app.channel.ResultState
import app.debounce.addBackPressCallback
import app.viewmodel.ViewModelFactory
import dagger.android.support.AndroidSupportInjection
import app.logging.Logger
import app.terms.TermsUpdateController
import app.terms.TermsUpdateMetadata
import app.sumo.api.AnalyticsEvent
import app.tracking.ScreenEvent
import app.ui.binding.LinearButtonsBinding
import app.ui.listeners.MultiClickListener
import app.viewstate.ViewState
import app.viewstate.ViewStateContent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.pridato.tv2.R
import no.tv2.android.lib.commonui.Tv2TextView

class TermsUpdatedFragment : Fragment(), AuthScreen, ConfirmableFragment {

  override val toolbarTitleResId: Int = 0
  override val homeIconResId = R.drawable.ic_logo_light
  override val isHomeIconVisible = false

  /**
   * The isInitialized check lets the host ask before onCreate has run without an
   * UninitializedPropertyAccessException; until then, and whenever the intro is shown, no close
   * icon is shown.
   */
  override val shouldShowCloseIcon: Boolean
    get() = ::termsUpdateMetadata.isInitialized && !termsUpdateMetadata.showIntro

  @Inject lateinit var authPresentationApi: AuthViewModelFactory
  @Inject lateinit var viewModelFactory: ViewModelFactory
  /**
   * Nullable, so every tracking call goes through ?. and is skipped when nothing was injected.
   */
  @JvmField @Inject var analytics: Analytics? = null

  private lateinit var authViewModel: AuthNavViewModel
  /**
   * Not private because ActionClickListener casts the fragment and calls onDismiss on this
   * controller.
   */
  lateinit var termsUpdatedViewModel: TermsUpdateController
  private lateinit var termsUpdateMetadata: TermsUpdateMetadata

  private var binding: LinearButtonsBinding? = null

  companion object {
    private const val PARCEL = "parcel"
  }

  override fun onAttach(context: Context) {
    // Injection runs first because viewModelFactory is read two lines down.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    // Scoped to the activity, so the same instance is shared with the host and any other fragment
    // of that activity.
    authViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing parcel falls back to a default TermsUpdateMetadata, but a missing arguments bundle
    // makes requireArguments throw.
    termsUpdateMetadata = requireArguments().getParcelable<TermsUpdateMetadata>(PARCEL) ?: TermsUpdateMetadata()
    termsUpdatedViewModel = authPresentationApi.getSubscriptionViewModel(this)
    // The controller gets the metadata before any view exists, and the view only learns the
    // results later through viewState.
    termsUpdatedViewModel.showTermsUpdate(termsUpdateMetadata)
    // Back presses become an AbortedState TocEvent on the shared nav view model.
    addBackPressCallback({ authViewModel.sendEvent(TocEvent(ResultState.AbortedState)) }, this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.authui_fragment_terms_updated, container, false)
    // Binds every required child view; the id of the first missing one ends up in the exception
    var missingId = R.id.authui_terms_background
    if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) != null) {
      missingId = R.id.authui_terms_button_primary
      val primaryButton = ViewBindings.findChildViewById<Button>(view, missingId)
      if (primaryButton != null) {
        missingId = R.id.authui_terms_button_secondary
        val secondaryButton = ViewBindings.findChildViewById<Button>(view, missingId)
        if (secondaryButton != null) {
          missingId = R.id.authui_terms_container_buttons
          val buttonsContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
          if (buttonsContainer != null) {
            missingId = R.id.authui_terms_progressbar
            val progressBar = ViewBindings.findChildViewById<ContentLoadingProgressBar>(view, missingId)
            if (progressBar != null) {
              missingId = R.id.authui_terms_top_container
              if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                missingId = R.id.terms_intro_textview
                val introText = ViewBindings.findChildViewById<Tv2TextView>(view, missingId)
                if (introText != null) {
                  missingId = R.id.terms_scrollview
                  if (ViewBindings.findChildViewById<NestedScrollView>(view, missingId) != null) {
                    missingId = R.id.terms_textview
                    val termsText = ViewBindings.findChildViewById<Tv2TextView>(view, missingId)
                    if (termsText != null) {
                      // The cast assumes the layout's root is a LinearLayout; any other root
                      // throws ClassCastException.
                      val root = view as LinearLayout
                      // The arguments are positional, so their order must match
                      // LinearButtonsBinding's constructor; the background, top container and
                      // scroll view are only checked for presence and are not kept.
                      binding = LinearButtonsBinding(
                        root,
                        primaryButton,
                        secondaryButton,
                        buttonsContainer,
                        progressBar,
                        introText,
                        termsText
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
    // Reached when any lookup fails, and missingId names the one that failed: for example, a
    // missing secondary button reports authui_terms_button_secondary.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the view references once the view is gone; any later binding!! call throws.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Tracking is skipped while the fragment is detached.
    if (activity != null) {
      analytics?.let {
        val screen = ScreenEvent.FORGOT_PASSWORD
        it.trackScreenView()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without the intro, the terms text is shown at once, which also logs CLICK_READ_TERMS through
    // showTermsText.
    if (!termsUpdateMetadata.showIntro) {
      showTermsText()
    }

    view.context.run {
      // termsUpdate true picks the "updated" toolbar title and false picks the "create" one.
      val title = when (termsUpdateMetadata.termsUpdate) {
        true -> resources.getString(R.string.terms_screen_updated_toolbar_title)
        false -> resources.getString(R.string.terms_screen_create_toolbar_title)
      }

      (activity as? AuthHost)?.setToolbarTitle(title)

      with(binding!!) {
        // Makes links inside the HTML text clickable.
        messageText.movementMethod = LinkMovementMethod.getInstance()
        titleText.movementMethod = LinkMovementMethod.getInstance()

        leftButton.setText(R.string.terms_cancel_button)
        // TYPE_CANCEL is the type whose cast matches this fragment, and clicking it calls the
        // controller's onDismiss.
        leftButton.setOnClickListener(ActionClickListener(this@TermsUpdatedFragment, ActionClickListener.TYPE_CANCEL))

        rightButton.setText(R.string.terms_button)
        rightButton.setOnClickListener(MultiClickListener(this@TermsUpdatedFragment, 2))

        val title = when (termsUpdateMetadata.termsUpdate) {
          true -> resources.getString(R.string.terms_screen_updated_title)
          false -> resources.getString(R.string.terms_screen_create_title)
        }

        titleText.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
      }
    }

    // Collection runs only while the view lifecycle is at least STARTED and is cancelled together
    // with the view.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      // Each state first sets loading on, and only Loaded turns it off: HtmlContent followed by
      // Loaded fills the text while the content is hidden and then reveals it.
      termsUpdatedViewModel.viewState.onEach { viewState: ViewState ->
        setLoading(true)

        when (val content = viewState.content) {
          is ViewStateContent.HtmlContent -> {
            Logger.log(content.html)
            binding!!.messageText.text = Html.fromHtml(content.html, Html.FROM_HTML_MODE_LEGACY)
          }

          ViewStateContent.Cancelled -> {
            // Cancelled is reported as FinishedState, while Pending below is reported as
            // AbortedState.
            authViewModel.sendEvent(TocEvent(ResultState.FinishedState))
          }

          ViewStateContent.Loaded -> {
            setLoading(false)
          }

          ViewStateContent.Pending -> {
            authViewModel.sendEvent(TocEvent(ResultState.AbortedState))
          }
        }
      }.launchIn(this)
    }

    // Runs on every view creation, including when the view is rebuilt for the same fragment.
    termsUpdatedViewModel.onContinue()
  }

  override fun onConfirmClicked() {
    // Nothing to do here
  }

  /**
   * Hides the title and the right button and reveals the message text.
   */
  fun showTermsText() {
    analytics?.trackEvent(AnalyticsEvent.CLICK_READ_TERMS)

    binding!!.run {
      titleText.isGone = true
      rightButton.isGone = true
      messageText.isVisible = true
    }
  }

  fun setLoading(loading: Boolean) {
    binding!!.run {
      // INVISIBLE rather than GONE keeps the content's space, so the layout doesn't jump while
      // loading.
      contentLayout.visibility = if (loading) View.INVISIBLE else View.VISIBLE
      when (loading) {
        true -> progressBar.show()
        false -> progressBar.hide()
      }
      // Visibility is set directly as well, so it changes at once whatever show() and hide() do.
      progressBar.isGone = !loading
    }
  }
}
