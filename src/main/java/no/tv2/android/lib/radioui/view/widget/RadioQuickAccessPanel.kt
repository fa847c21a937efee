/*
 * A bottom panel that shows the channel logo, channel name, program title and a play/pause button,
 * all driven by a RadioViewModel. init only inflates the layout and finds the views. All work that
 * needs the radio component waits for onAttachedToWindow, which reads the APIs from
 * RadioComponentHolder, finds the hosting FragmentActivity, creates the view model, loads the
 * placeholder logo, registers three observers that receive this panel, and applies optional
 * colors. onDetachedFromWindow removes those observers, so updateVisibility is only usable between
 * a successful attach and detach.
 */
package no.tv2.android.lib.radioui.view.widget

import android.content.Context
import android.content.ContextWrapper
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pridato.tv2.R
import databinding.RadioQuickAccessPanelBinding
import wr.RadioComponentImpl
import app.logging.Timber
import no.tv2.android.lib.commontoolkit.extensions.observe
import observers.PlaybackStateObserver
import observers.TitleObserver
import observers.VisibilityObserver
import presentation.RadioPresentationApi
import presentation.RadioViewModel
import rr.RadioComponentHolder
import radiocore.RadioUiConfigParams
import rr.ConfigParams

public class RadioQuickAccessPanel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Built once in init; if a required child is missing, construction throws instead.
   */
  private val binding: RadioQuickAccessPanelBinding
  /**
   * These three are replaced from the component on every attach, and nothing reads them before
   * then.
   */
  lateinit var radioPresentationApi: RadioPresentationApi
  lateinit var radioConfigParams: ConfigParams
  lateinit var radioUiConfigParams: RadioUiConfigParams
  /**
   * lateinit: if the view model is read before a successful attach,
   * UninitializedPropertyAccessException is thrown.
   */
  private lateinit var radioViewModel: RadioViewModel
  /**
   * The observers are kept so the same instances can be removed on detach; they stay null if
   * attach returned early, which makes detach skip the view model.
   */
  private var visibilityObserver: VisibilityObserver? = null
  private var titleObserver: TitleObserver? = null
  private var playbackStateObserver: PlaybackStateObserver? = null

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.layout_radio_bottom_panel, this, false)
    addView(view)
    val layout = view as ConstraintLayout
    // Tracks the id of the view checked last, so a missing one can be reported
    binding = run {
      // Each lookup first sets missingId to its own id, so if channelLogo is missing, missingId is
      // still radio_quick_access_panel_channel_logo and the exception names that view.
      var missingId = R.id.radio_quick_access_panel_channel_info
      val channelInfo = ViewBindings.findChildViewById<LinearLayout>(view, R.id.radio_quick_access_panel_channel_info)
      if (channelInfo != null) {
        missingId = R.id.radio_quick_access_panel_channel_logo
        val channelLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.radio_quick_access_panel_channel_logo)
        if (channelLogo != null) {
          missingId = R.id.radio_quick_access_panel_channel_logo_background
          val channelLogoBackground = ViewBindings.findChildViewById<AppCompatImageView>(
            view,
            R.id.radio_quick_access_panel_channel_logo_background
          )
          if (channelLogoBackground != null) {
            missingId = R.id.radio_quick_access_panel_channel_name
            val channelName = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.radio_quick_access_panel_channel_name)
            if (channelName != null) {
              missingId = R.id.radio_quick_access_panel_current_program_title
              val currentProgramTitle = ViewBindings.findChildViewById<AppCompatTextView>(
                view,
                R.id.radio_quick_access_panel_current_program_title
              )
              if (currentProgramTitle != null) {
                missingId = R.id.radio_quick_access_panel_pause_play_btn
                val pausePlayButton = ViewBindings.findChildViewById<FloatingActionButton>(
                  view,
                  R.id.radio_quick_access_panel_pause_play_btn
                )
                if (pausePlayButton != null) {
                  return@run RadioQuickAccessPanelBinding(
                    layout,
                    layout,
                    channelInfo,
                    channelLogo,
                    channelLogoBackground,
                    channelName,
                    currentProgramTitle,
                    pausePlayButton
                  )
                }
              }
            }
          }
        }
      }
      // This is reached only when some lookup returned null.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    (RadioComponentHolder.component as RadioComponentImpl).apply {
      // These values are read again on each attach; the cast throws if the holder holds another
      // implementation.
      radioPresentationApi = presentationApi
      radioConfigParams = configParams
      radioUiConfigParams = uiConfigParams
    }
    val parentActivity = getParentActivity()
    // Without a FragmentActivity there is no view model, so the panel keeps its inflated defaults
    // and registers no click handler or observers.
    if (parentActivity == null) {
      Timber.forest.error("Parent activity not found")
      return
    }
    radioViewModel = radioPresentationApi.createViewModel(parentActivity)

    binding.channelLogo.let {
      val loader = Coil.imageLoader(it.context)
      val request = ImageRequest.Builder(it.context)
        .data(radioConfigParams.placeholderResId())
        .target(it)
        .build()
      loader.enqueue(request)
    }
    // A tap only asks the view model to toggle; setPlayerPaused changes the icon separately.
    binding.pausePlayButton.setOnClickListener { radioViewModel.togglePlayback() }

    // Each observer is registered through the activity and also removed directly from its LiveData
    // on detach.
    visibilityObserver = VisibilityObserver(this).also { parentActivity.observe(radioViewModel.playingLiveData(), it) }
    titleObserver = TitleObserver(this).also { parentActivity.observe(radioViewModel.programTitle(), it) }
    playbackStateObserver = PlaybackStateObserver(this).also { parentActivity.observe(radioViewModel.playbackState(), it) }

    // Every color is an optional resource id; null keeps whatever the layout defines.
    radioUiConfigParams.colors().let { colors ->
      colors.channelInfoBackground?.also {
        binding.channelInfo.setBackgroundColor(ContextCompat.getColor(context, it))
      }
      colors.channelNameColor?.also { binding.channelName.setTextColor(ContextCompat.getColor(context, it)) }
      colors.programTitleColor?.also { binding.currentProgramTitle.setTextColor(ContextCompat.getColor(context, it)) }

      colors.fabBackgroundTint?.also { binding.pausePlayButton.backgroundTintList = ContextCompat.getColorStateList(context, it) }
      colors.fabRippleColor?.also { binding.pausePlayButton.setRippleColor(ContextCompat.getColorStateList(context, it)) }
    }
  }

  override fun onDetachedFromWindow() {
    // Each observer is removed from the same LiveData it was registered on.
    visibilityObserver?.let { radioViewModel.playingLiveData().removeObserver(it) }
    titleObserver?.let { radioViewModel.programTitle().removeObserver(it) }
    playbackStateObserver?.let { radioViewModel.playbackState().removeObserver(it) }
    visibilityObserver = null
    titleObserver = null
    playbackStateObserver = null
    super.onDetachedFromWindow()
  }

  // Shown only while playing and the player is playing, paused or stopped
  internal fun updateVisibility() {
    Timber.forest.debug("updateVisibility")
    // Missing values count as not playing and state 0 (STATE_NONE), so the panel is GONE; for
    // example, playing true with STATE_BUFFERING (6) also gives GONE.
    val isPlaying = radioViewModel.playingLiveData().value ?: false
    val state = radioViewModel.playbackState().value?.state ?: 0
    val hasActiveState = state == PlaybackStateCompat.STATE_PLAYING ||
      state == PlaybackStateCompat.STATE_PAUSED ||
      state == PlaybackStateCompat.STATE_STOPPED
    visibility = if (isPlaying && hasActiveState) View.VISIBLE else View.GONE
  }

  /**
   * Walks down the baseContext chain, because a view's context may be a wrapper such as a themed
   * context; it returns null when the chain ends without finding a FragmentActivity.
   */
  private fun getParentActivity(): FragmentActivity? {
    var viewContext: Context? = context
    while (viewContext is ContextWrapper) {
      if (viewContext is FragmentActivity) {
        return viewContext
      }
      viewContext = viewContext.baseContext
    }
    return null
  }

  /**
   * A paused player shows the play icon and any other state shows the pause icon, both white.
   */
  fun setPlayerPaused(paused: Boolean) {
    binding.pausePlayButton.setImageResource(if (paused) R.drawable.ic_play_arrow_24_white else R.drawable.ic_pause_24_white)
  }
}
