/*
 * Builds its views in code, with no layout file: a scrolling column of channel buttons, the
 * programme text and RadioPlaybackControls. It takes the activity-scoped RadioViewModel from the
 * radio component and observes its channels, title and playback state for as long as the view
 * lives. A channel tap plays that channel's media id, and the controls' play and stop go to the
 * view model.
 */
package radioscreen

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridato.tv2.R
import no.tv2.android.lib.radioui.view.widget.RadioPlaybackControls
import presentation.RadioViewModel
import rr.RadioComponentHolder
import wr.RadioComponentImpl

/**
 * The radio screen: the channels of the radio service (tap one to listen), the programme on air,
 * and the play/stop button.
 */
class RadioFragment : Fragment() {
    private lateinit var viewModel: RadioViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The holder's component must be a RadioComponentImpl, or this cast throws.
        val component = RadioComponentHolder.component as RadioComponentImpl
        // Scoped to the activity, so this screen shares one view model and one media connection
        // with the activity's other radio widgets, and they outlive the view.
        viewModel = component.presentationApi.createViewModel(requireActivity())
        val context = inflater.context

        val channelList = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val programme = TextView(context).apply { gravity = Gravity.CENTER_HORIZONTAL }
        val controls = RadioPlaybackControls(context).apply {
            // Shown as stopped until the first playback state arrives.
            playerStopped = true
            uiCallback = object : RadioPlaybackControls.UiCallback {
                override fun onPlayingChanged(playWhenReady: Boolean) = viewModel.play()
                override fun onStopRequested() = viewModel.stop()
            }
        }

        // The list is rebuilt from scratch on each emission. The view model starts with an empty
        // list, so the no-channels text shows until the catalogue loads.
        viewModel.channels().observe(viewLifecycleOwner) { channels ->
            channelList.removeAllViews()
            if (channels.isEmpty()) {
                channelList.addView(TextView(context).apply { setText(R.string.radio_no_channels) })
            }
            channels.forEach { channel -> channelList.addView(channelButton(channel)) }
        }
        viewModel.programTitle().observe(viewLifecycleOwner) { programme.text = it.orEmpty() }
        viewModel.playbackState().observe(viewLifecycleOwner) {
            // Only STATE_PLAYING counts as playing, so buffering or paused shows the controls as
            // stopped.
            controls.playerStopped = it?.state != PlaybackStateCompat.STATE_PLAYING
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 lets the channel list take the space left over, which keeps
            // the programme and the controls at the bottom.
            addView(
                ScrollView(context).apply { addView(channelList) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            )
            addView(programme)
            addView(controls)
        }
    }

    private fun channelButton(channel: MediaBrowserCompat.MediaItem): Button =
        Button(requireContext()).apply {
            text = channel.description.title
            // Items not flagged as playable stay visible but cannot be tapped.
            isEnabled = channel.isPlayable
            // A channel without a media id does nothing when tapped.
            setOnClickListener { channel.mediaId?.let(viewModel::play) }
        }
}
