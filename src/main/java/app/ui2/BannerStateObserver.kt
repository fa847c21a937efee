/*
 * Reconfigures the collapsing app bar for each UiState, reading views, activity and scope from the
 * FeedbackBannerHelper it wraps. Content expands the bar and shows ConfirmDialogContent, whose
 * callbacks post Loading or Error. Those states collapse or hide the bar and emit a
 * NavigationEvent through the helper's repository.
 */
package app.ui2

import android.os.Handler
import android.view.Gravity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.callbacks2.CallbackRunnable
import app.host.NavigationEvent
import app.main.ToolbarClickListener
import com.google.android.material.appbar.AppBarLayout
import com.pridato.tv2.R
import kotlinx.coroutines.launch

class BannerStateObserver(private val parentFragment: FeedbackBannerHelper) : Observer<UiState> {
    override fun onChanged(state: UiState) {
        val originBinding = parentFragment.binding
        val activity = parentFragment.activity
        val scope = parentFragment.coroutineScope
        when (state) {
            UiState.Idle -> {
                parentFragment.hideBanner(originBinding)
            }

            UiState.Loading -> {
                // Detach the offset listener first, so collapsing the bar below cannot make the
                // image visible again.
                originBinding.appBar.removeOnOffsetChangedListener(parentFragment.appBarListener.value)
                originBinding.composeView.isGone = true
                originBinding.image.isGone = true
                originBinding.title.isVisible = true
                originBinding.collapsingToolbar.title = ""
                (originBinding.content.layoutParams as? Toolbar.LayoutParams)?.gravity =
                    Gravity.START
                originBinding.appBar.setExpanded(false, true)
                // Schedules CallbackRunnable on the main thread 3000 ms after this state is
                // applied.
                Handler(activity.mainLooper).postDelayed(CallbackRunnable(5, parentFragment, originBinding), 3000L)
                scope.launch { parentFragment.repository.emit(NavigationEvent.Refresh) }
            }

            UiState.Content -> {
                // Re-attaches the same lazy listener instance that Loading and hideBanner remove,
                // so the image follows the collapsed state again.
                originBinding.appBar.addOnOffsetChangedListener(parentFragment.appBarListener.value)

                originBinding.toolbar.let {
                    activity.setSupportActionBar(it)
                    originBinding.appBar.setExpanded(true)
                    it.setOnClickListener(ToolbarClickListener(originBinding, 1))
                }

                originBinding.collapsingToolbar.also {
                    (it.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = 19
                    it.isVisible = true
                    it.title = activity.getString(R.string.action_no_sessions)
                }
                // The first callback posts Error through onReportProblem and the second posts
                // Loading through onOpenSettings.
                originBinding.composeView.setContent {
                    ConfirmDialogContent({ parentFragment.onReportProblem() }, { parentFragment.onOpenSettings() })
                }
            }

            // Unlike Idle, this only resets the toolbar and leaves the offset listener, the app
            // bar height and the observers as they are.
            UiState.Empty -> {
                parentFragment.resetToolbar(originBinding)
            }

            UiState.Error -> {
                parentFragment.hideBanner(originBinding)
                // hideBanner's resetToolbar cleared the action bar, so the toolbar has to be set
                // again after it.
                activity.setSupportActionBar(originBinding.toolbar)
                scope.launch { parentFragment.repository.emit(NavigationEvent.Home) }
            }
        }
    }
}
