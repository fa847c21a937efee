/*
 * A single play/stop button that reports taps to a UiCallback. Outside code sets playerStopped,
 * which picks both the icon shown and which callback a tap fires.
 */
package no.tv2.android.lib.radioui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pridato.tv2.R
import databinding.RadioPlaybackControlsBinding

internal class RadioPlaybackControls @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val binding: RadioPlaybackControlsBinding

  /**
   * True shows the play icon and makes a tap call onPlayingChanged(true); false shows the stop
   * icon and makes a tap call onStopRequested.
   */
  var playerStopped: Boolean = false
    set(value) {
      field = value
      binding.playPauseButton.setImageResource(if (value) R.drawable.ic_play_arrow_24 else R.drawable.ic_stop_24)
    }

  /**
   * Optional; with no callback set, a tap does nothing.
   */
  var uiCallback: UiCallback? = null

  init {
    // Inflated without attaching and then added by hand, so the layout root becomes one child of
    // this ConstraintLayout.
    val view = LayoutInflater.from(context).inflate(R.layout.layout_radio_controls, this, false)
    addView(view)
    val layout = view as ConstraintLayout
    val button = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.radio_controls_btn_pause_resume)
    // Only the pause/resume button is required; if it is absent, construction fails with its
    // resource name.
    if (button == null) {
      val resourceName = view.resources.getResourceName(R.id.radio_controls_btn_pause_resume)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    binding = RadioPlaybackControlsBinding(layout, layout, button)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The listener is set again on each attach and reads playerStopped at tap time, not when it is
    // set.
    binding.playPauseButton.setOnClickListener {
      if (playerStopped) uiCallback?.onPlayingChanged(true) else uiCallback?.onStopRequested()
    }
  }

  interface UiCallback {
    fun onPlayingChanged(playWhenReady: Boolean)
    fun onStopRequested()
  }
}
