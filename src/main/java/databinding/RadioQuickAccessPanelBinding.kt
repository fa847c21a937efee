/*
 * Holds the radio panel's views as fields supplied by whoever builds it: the panel root, the
 * channel details and the play/pause button. Nothing here inflates or looks views up.
 */
package databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * View binding of the radio quick-access panel (layout `layout_radio_bottom_panel`).
 */
class RadioQuickAccessPanelBinding(
    private val rootView: ConstraintLayout,
    val radioQuickAccessPanelRoot: ConstraintLayout,
    val channelInfo: LinearLayout,
    val channelLogo: AppCompatImageView,
    val channelLogoBackground: AppCompatImageView,
    val channelName: AppCompatTextView,
    val currentProgramTitle: AppCompatTextView,
    val pausePlayButton: FloatingActionButton,
) : ViewBinding {
    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
     * a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
