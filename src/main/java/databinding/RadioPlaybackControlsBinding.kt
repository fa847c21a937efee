package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of the radio playback controls (layout `layout_radio_controls`): the layout's root
 * and its play/stop button.
 */
class RadioPlaybackControlsBinding(
    private val rootView: ConstraintLayout,
    val radioControlsRoot: ConstraintLayout,
    val playPauseButton: FloatingActionButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
