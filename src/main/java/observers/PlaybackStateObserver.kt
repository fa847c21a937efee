package observers

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.Observer
import no.tv2.android.lib.radioui.view.widget.RadioQuickAccessPanel

/** Follows the playback state in the radio panel: its play/pause icon and its visibility. */
class PlaybackStateObserver(private val panel: RadioQuickAccessPanel) : Observer<PlaybackStateCompat?> {
    override fun onChanged(value: PlaybackStateCompat?) {
        panel.setPlayerPaused(value?.state != PlaybackStateCompat.STATE_PLAYING)
        panel.updateVisibility()
    }
}
