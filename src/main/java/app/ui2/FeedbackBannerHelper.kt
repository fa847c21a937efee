package app.ui2

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import analytics.events.InteractionEvent
import app.main.SessionStateReference
import app.tracking.TrackingController
import app.viewbinding.CoordinatorBinding
import app.host.EventEmitter
import com.google.android.material.appbar.AppBarLayout

class FeedbackBannerHelper(
    val binding: CoordinatorBinding, val activity: AppCompatActivity, val repository: EventEmitter,
    val coroutineScope: LifecycleCoroutineScope, private val preferences: SessionStateReference, val analytics: TrackingController
) {
    /**
     * Created lazily. `state` returns this same LiveData, so values posted by callbacks reach its
     * observers.
     */
    private val stateHolder = lazy { MutableLiveData<UiState>() }
    /**
     * Lazy so every add and remove call gets one listener instance.
     */
    val appBarListener = lazy { CollapseIconOffsetListener(this) }
    val state get() = stateHolder.value

    fun hideBanner(binding: CoordinatorBinding) {
        binding.appBar.removeOnOffsetChangedListener(appBarListener.value)
        resetToolbar(binding)
        // Zero height leaves the app bar taking no space.
        binding.appBar.layoutParams.height = 0
        // Drops every observer bound to the activity, so later posts no longer update the banner.
        state.removeObservers(activity)
    }

    fun resetToolbar(binding: CoordinatorBinding) {
        // Does nothing when no action bar is set, so repeated calls change nothing.
        when (activity.supportActionBar) {
            null -> Unit
            else -> {
                activity.setSupportActionBar(null)
                binding.collapsingToolbar.apply {
                    (layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = 0
                    isGone = true
                    title = ""
                }
            }
        }
    }

    fun onReportProblem() {
        analytics.trackUserAction(InteractionEvent.ReelsFeedbackBanner(true))
        // postValue delivers on the main thread even when called from elsewhere.
        state.postValue(UiState.Error)
    }

    fun onOpenSettings() {
        analytics.trackUserAction(InteractionEvent.ReelsFeedbackBanner(false))
        state.postValue(UiState.Loading)
    }
}
