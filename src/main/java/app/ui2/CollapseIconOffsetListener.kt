/*
 * Shows the binding's image only while the app bar reports COLLAPSED, and hides it in every other
 * state.
 */
package app.ui2

import androidx.core.view.isVisible
import appbar.AppBarOffsetListener

class CollapseIconOffsetListener(
    private val parentFragment: FeedbackBannerHelper
) : AppBarOffsetListener() {
    override fun onStateChanged(state: AppBarOffsetListener.State) {
        parentFragment.binding.image.isVisible = state == AppBarOffsetListener.State.COLLAPSED
    }
}
