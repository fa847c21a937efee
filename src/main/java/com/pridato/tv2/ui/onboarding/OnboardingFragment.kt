/*
 * Runs a four-page onboarding pager. A welcome page plays videos listed from the onboarding_mp4
 * assets, and three image pages with captions follow. Each page's arguments come from a bundle
 * built by OnboardingArgsBuilder. The adapter uses the welcome fragment for position 0 and a
 * generic page fragment for the others. The Next button's label follows the selected page from
 * titleResIds. The button advances one page at a time and finishes the activity on the last page.
 * Screen tracking reports the welcome screen on page 0 and the tips screen on the first step from
 * 0 to 1, or on resume at any other page.
 */
package com.pridato.tv2.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import bf.BaseBindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsScreen
import jc.OnboardingBinding
import qc.NavigationHelper
import zd.OnboardingArgsBuilder
import zd.OnboardingTabStrategy
import zd.OnboardingViewModel
import zd.OnboardingWelcomeFragment

class OnboardingFragment : BaseBindingFragment<OnboardingBinding>() {

	/**
	 * Indexed by page position, so it needs an entry for every page the adapter has.
	 */
	private val titleResIds: List<Int> = listOf(
		R.string.onboarding_welcome_get_started,
		R.string.next,
		R.string.next,
		R.string.onboarding_whats_new_button_let_me_in
	)

	/**
	 * Kept so it can be detached when the view is destroyed.
	 */
	private var tabMediator: TabLayoutMediator? = null

	override fun createBinding() = OnboardingBinding.inflate(layoutInflater)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The result is not kept. This only creates or fetches the activity-scoped view model
		// before the view is built.
		ViewModelProvider(requireActivity(), viewModelFactory).get(OnboardingViewModel::class.java)
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		// The mediator is detached before the pager's adapter is cleared.
		tabMediator?.detach()
		tabMediator = null
		binding.viewPager.adapter = null
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Resuming on page 0 reports welcome; any later page reports tips.
		if (binding.viewPager.currentItem == 0) {
			NavigationHelper.trackScreen(this, analyticsSection(), analyticsName(), AppAnalyticsScreen.ONBOARDING_WELCOME)
		} else {
			NavigationHelper.trackScreen(this, analyticsSection(), analyticsName(), AppAnalyticsScreen.ONBOARDING_TIPS)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// When listing returns null no adapter is set, so the pager stays empty.
		val videoFiles = requireContext().resources.assets.list("onboarding_mp4")
		if (videoFiles != null) {
			val adapter = OnboardingPagerAdapter(
				childFragmentManager,
				listOf(
					OnboardingArgsBuilder(
						hashMapOf<String, Any>(
							"video_res" to videoFiles.joinToString(separator = "#"),
							"text_res" to R.string.onboarding_welcome_title
						)
					).toBundle(),
					OnboardingArgsBuilder(
						hashMapOf<String, Any>(
							"image_res" to R.drawable.img_onboarding_goalshow,
							"text_res" to R.string.onboarding_whats_new_subtitle_goalshow
						)
					).toBundle(),
					OnboardingArgsBuilder(
						hashMapOf<String, Any>(
							"image_res" to R.drawable.img_onboarding_match,
							"text_res" to R.string.onboarding_whats_new_subtitle_stream
						)
					).toBundle(),
					OnboardingArgsBuilder(
						hashMapOf<String, Any>(
							"image_res" to R.drawable.img_onboarding_stats,
							"text_res" to R.string.onboarding_whats_new_subtitle_tba
						)
					).toBundle()
				)
			)

			binding.viewPager.adapter = adapter
		}
		// Keeps up to two pages on each side of the current one alive.
		binding.viewPager.offscreenPageLimit = 2

		binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			// Starts at 0 to match the pager's first page and holds the previously selected
			// position.
			private var lastPage = 0

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageScrollStateChanged(state: Int) {
			}

			override fun onPageSelected(position: Int) {
				binding.buttonNext.setText(titleResIds[position])
				if (position == 0) {
					NavigationHelper.trackScreen(this@OnboardingFragment, analyticsSection(), analyticsName(), AppAnalyticsScreen.ONBOARDING_WELCOME)
				} else if (position == 1 && lastPage == 0) {
					NavigationHelper.trackScreen(this@OnboardingFragment, analyticsSection(), analyticsName(), AppAnalyticsScreen.ONBOARDING_TIPS)
				}
				lastPage = position
			}
		})

		tabMediator = TabLayoutMediator(binding.tabDots, binding.viewPager, OnboardingTabStrategy).apply { attach() }

		binding.buttonNext.setOnClickListener {
			// Positions 0 to 2 step forward with animation; any position outside 0 to 3 does
			// nothing.
			when (binding.viewPager.currentItem) {
				0 -> {
					binding.viewPager.setCurrentItem(1, true)
				}
				1 -> {
					binding.viewPager.setCurrentItem(2, true)
				}
				2 -> {
					binding.viewPager.setCurrentItem(3, true)
				}
				3 -> {
					requireActivity().finish()
				}
			}
		}
	}

	/**
	 * Tied to the fragment's lifecycle rather than its view lifecycle, with one page per bundle in
	 * pageArgs.
	 */
	inner class OnboardingPagerAdapter(manager: FragmentManager, private val pageArgs: List<Bundle?>) : FragmentStateAdapter(manager, lifecycle) {

		override fun createFragment(position: Int): Fragment {
			return when (position) {
				0 -> OnboardingWelcomeFragment()
				else -> OnboardingPageFragment()
			}.apply {
				// The position indexes pageArgs directly, which is safe because getItemCount
				// returns its size.
				arguments = pageArgs[position]
			}
		}

		override fun getItemCount(): Int {
			return pageArgs.size
		}
	}
}
