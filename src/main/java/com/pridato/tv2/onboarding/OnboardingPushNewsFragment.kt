/*
 * Last onboarding step, about push news. Both buttons mark onboarding as completed and then post
 * an answer on the shared ViewModel's single event: true for Next and false for Skip. The activity
 * observes that event and hands it to its finish handler.
 */
package com.pridato.tv2.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.pridato.tv2.databinding.FragmentOnboardingPushNewsBinding
import com.pridato.tv2.analytics.AppAnalyticsScreen as AnalyticsScreen
import app.debounce.setOnDebouncedClickListener
import app.onboarding.HiltOnboardingPushNewsFragment
import app.tracking.TrackingController
import tracker.TrackingManager
import javax.inject.Inject

class OnboardingPushNewsFragment : HiltOnboardingPushNewsFragment<ViewBinding>() {
    @Inject
    lateinit var snowplowTrackingController: TrackingController

    /**
     * activityViewModels gives the instance the activity observes, which is how the answer reaches
     * it.
     */
    private val viewModel by activityViewModels<OnboardingViewModel>()

    override fun onResume() {
        super.onResume()
        // On every resume the screen is reported both to Firebase Analytics and to the tracking
        // controller.
        TrackingManager.onScreenResumeTracking(this, analyticsTracker, AnalyticsScreen.ONBOARDING_PUSH_NOTIFICATIONS)
        snowplowTrackingController.trackScreen(AnalyticsScreen.ONBOARDING_PUSH_NOTIFICATIONS.screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!! as FragmentOnboardingPushNewsBinding) {
            buttonNext.setOnDebouncedClickListener {
                // Either answer completes onboarding, so the launcher goes straight to the main
                // screen next time.
                viewModel.preferences.markOnboardingCompleted()
                // The preference is written before the event is posted, so the event handler
                // already sees onboarding as completed.
                viewModel.booleanLiveData.value = true
            }

            buttonSkip.setOnDebouncedClickListener {
                viewModel.preferences.markOnboardingCompleted()
                // The posted value, false here and true for Next, is the only difference between
                // the two buttons.
                viewModel.booleanLiveData.value = false
            }
        }
    }

    override fun createBinding(): ViewBinding = FragmentOnboardingPushNewsBinding.inflate(layoutInflater)
}
