/*
 * Hosts the onboarding screens in fragment_container and forwards back and up presses to its
 * navigation controller. The view model is created lazily through the injected factory. Fragments
 * that ask this activity's provider for the same class receive the same instance. Back tries
 * navigateUp, then popBackStack, and falls back to the default behaviour only when neither moves.
 */
package com.pridato.tv2.ui.onboarding

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.pridato.tv2.R
import javax.inject.Inject
import rf.BaseActivity
import vc.LiveDataObserver
import yt.a_2
import zd.OnboardingViewModel

class OnboardingActivity : BaseActivity() {

	/**
	 * Must be injected before viewModel is first read, because the lazy delegate uses this factory
	 * then.
	 */
	@Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

	private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

	override fun onBackPressed() {
		val navigationController = findNavController(R.id.fragment_container)
		val navigatedUp = navigationController.navigateUp()

		if (!navigatedUp) {
			val poppedBackStack = findNavController(R.id.fragment_container).popBackStack()

			if (!poppedBackStack) {
				super.onBackPressed()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Let the window extend beyond the screen bounds
		window.setFlags(
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
		)

		// Observed with the activity as owner, so events arrive only while it is started.
		viewModel.events.observe(this, LiveDataObserver(this))
		setContentView(R.layout.activity_onboarding)
	}

	override fun onSupportNavigateUp(): Boolean {
		a_2.a.a("onSupportNavigateUp hit")
		// Returns whether the controller could navigate up.
		return findNavController(R.id.fragment_container).navigateUp()
	}
}
