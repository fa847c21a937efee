/*
 * Hosts the onboarding navigation graph in a full-screen, edge-to-edge window. It owns the
 * activity-scoped OnboardingViewModel, whose Boolean event, posted by the push-news screen, goes
 * to OnboardingFinishHandler. Back presses move through the nav graph before falling back to the
 * default handling.
 */
package com.pridato.tv2.onboarding

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.navigation.findNavController
import app.onboarding.HiltOnboardingActivity
import app.onboarding.OnboardingFinishHandler
import com.pridato.tv2.R
import app.logging.Timber

class OnboardingActivity : HiltOnboardingActivity() {
    private val viewModel by viewModels<OnboardingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The push-news fragment reaches this same ViewModel through activityViewModels, so its
        // answer arrives at this observer.
        viewModel.booleanLiveData.observe(this, OnboardingFinishHandler(this))

        setContentView(R.layout.leanback_onboarding_activity)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // popBackStack runs only if navigateUp returns false, and super.onBackPressed runs only
        // when neither call moved within the onboarding graph.
        if (!findNavController(R.id.onboardingNavHostFragment).navigateUp()) {
            if (!findNavController(R.id.onboardingNavHostFragment).popBackStack()) {
                super.onBackPressed()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        Timber.d("onSupportNavigateUp hit")
        return findNavController(R.id.onboardingNavHostFragment).navigateUp()
    }
}
