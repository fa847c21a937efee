/*
 * Shows the welcome step: a ViewPager2 whose pages are OnboardingVideoFragment instances
 * configured by argument bundles, and a Next button that navigates to the push-news step. The page
 * list comes from the onboarding_mp4 asset folder, and only its first file is used, so there is
 * one page. The screen view is tracked on resume and on each page selection.
 */
package com.pridato.tv2.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.pridato.tv2.R
import com.pridato.tv2.databinding.FragmentOnboardingBinding
import com.pridato.tv2.analytics.AppAnalyticsScreen as AnalyticsScreen
import app.debounce.setOnDebouncedClickListener
import app.onboarding.HiltOnboardingFragment
import app.onboarding.OnboardingVideoFragment
import app.tracking.TrackingController
import javax.inject.Inject

class OnboardingFragment : HiltOnboardingFragment<ViewBinding>() {
    @Inject
    lateinit var snowplowTrackingController: TrackingController

    /**
     * onPageSelected indexes this list by position, so it needs at least as many entries as there
     * are pages.
     */
    private val pageTitles = listOf(
        R.string.onboarding_next_screen
    )

    /**
     * The adapter is tied to the fragment's lifecycle, which outlives the view, so it is detached
     * from the pager first.
     */
    override fun onDestroyView() {
        (binding!! as FragmentOnboardingBinding).pager.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        snowplowTrackingController.trackScreen(AnalyticsScreen.ONBOARDING_WELCOME.screen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null listing leaves the pager without an adapter, and an empty one makes first() throw
        // NoSuchElementException.
        requireContext().resources.assets.list("onboarding_mp4")?.let {
            with(binding!! as FragmentOnboardingBinding) {
                pager.adapter = PagerAdapter(
                    childFragmentManager,
                    listOf(
                        Bundle().apply {
                            putString("video_res", it.first())
                            putInt("image_res", 0)
                            putInt("text_res", R.string.onboarding_first_screen)
                        }
                    )
                )
            }
        }

        with(binding!! as FragmentOnboardingBinding) {

            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // A page change is reported as the same welcome screen view that onResume reports.
                override fun onPageSelected(position: Int) {
                    (binding!! as FragmentOnboardingBinding).buttonNext.setText(pageTitles[position])
                    snowplowTrackingController.trackScreen(AnalyticsScreen.ONBOARDING_WELCOME.screen)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        (binding!! as FragmentOnboardingBinding).buttonNext.setOnDebouncedClickListener {
            // ViewPager2 clamps index 2 to the last page, so with one page the pager stays at 0.
            // The block yields the action id that navigate uses.
            val dir = with(binding as FragmentOnboardingBinding) {
                pager.setCurrentItem(2, true)
                R.id.action_to_onboarding_push_news
            }
            findNavController().navigate(dir)
        }
    }

    override fun createBinding(): ViewBinding = FragmentOnboardingBinding.inflate(layoutInflater)

    /**
     * Inner so it can pass the outer fragment's lifecycle. Each page is a new
     * OnboardingVideoFragment that takes the bundle at its position as arguments.
     */
    inner class PagerAdapter(
        manager: FragmentManager,
        private val bundles: List<Bundle>
    ) : FragmentStateAdapter(manager, lifecycle) {

        override fun getItemCount(): Int = bundles.size

        override fun createFragment(position: Int): Fragment =
            OnboardingVideoFragment()
                .apply {
                    arguments = bundles[position]
                }
    }
}
