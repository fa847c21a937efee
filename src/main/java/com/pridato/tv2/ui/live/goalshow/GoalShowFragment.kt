/*
 * Plays goal videos in a fragment nested inside a parent pager, shows a horizontal league list,
 * and switches between a portrait layout and a fullscreen video layout on rotation. Loading starts
 * in onResume only when there is no player and no active load. Goal navigation runs through the
 * companion helpers, which compute an index from currentIndex and defer while the view model is
 * loading. Dismiss, next and previous requests leave the fragment by writing to a view model
 * shared through the parent fragment. Errors raised while the fragment is not resumed wait in
 * pendingError until the next onResume.
 */
package com.pridato.tv2.ui.live.goalshow

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import base.TypedBindingFragment as BaseBindingFragment
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventValues
import com.pridato.tv2.domain.entities.rs2.IncidentEntity
import databinding.FragmentGoalShowBinding
import decoration.ItemSpacingDecoration
import dialog.ErrorDialogFragment
import goalshow.GoalShowGestureListener
import goalshow.GoalShowNavArgs
import goalshow.GoalShowPagerViewModel
import goalshow.GoalShowState
import goalshow.GoalShowViewModel
import goalshow.PlaybackEventObserver
import goalshow.loadGoalShowData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import league.LeagueAdapter
import league.LeagueItem
import listener.LeagueClickListener
import no.tv2.android.lib.authui.AuthUiApi
import no.tv2.android.lib.commontoolkit.extensions.dpToPx
import no.tv2.android.lib.commontoolkit.extensions.observe
import orientation.OrientationChangeResolver
import player.GoalShowPlayer
import text.StringUtils
import thumb.ThumbProperties
import tracking.TrackingProvider

class GoalShowFragment : BaseBindingFragment<FragmentGoalShowBinding>() {

    @Inject lateinit var orientationChangeResolver: OrientationChangeResolver

    @Inject lateinit var authUIApi: AuthUiApi

    val viewModel: GoalShowViewModel by viewModels {viewModelFactory()}
    /**
     * Set in onCreateView and scoped to the parent fragment, so it is shared with the pager;
     * reading it earlier throws.
     */
    lateinit var goalShowPagerViewModel: GoalShowPagerViewModel
    val navArgs by navArgs<GoalShowNavArgs>()

    override fun createBinding() =
            FragmentGoalShowBinding.inflate(layoutInflater)

    val adapter = LeagueAdapter<LeagueItem>()

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts at -1, so the first showNextGoal asks for index 0.
     */
    var currentIndex = -1
    val gestureConfig = ThumbProperties(0f, 0, 0.0)

    /**
     * A no-op that the skip methods restore once navigation leaves this fragment's range.
     */
    val defaultAnalyticsListener: (event: AppAnalyticsEvent, values: AppAnalyticsEventValues?) -> Unit = { _, _ -> }
    var analyticsListener = defaultAnalyticsListener
    @Inject
    lateinit var trackingProvider: TrackingProvider

    var videoPlayer: GoalShowPlayer? = null

    var incidents: List<IncidentEntity>? = null
    /**
     * Holds the text of an error raised while not resumed; onResume shows it instead of resuming
     * playback.
     */
    var pendingError: String? = null

    fun hidePortraitItems() {
        binding.groupPortraitItems.visibility = View.INVISIBLE
        binding.goalshowSponsorArea.visibility = View.GONE
    }

    fun setVideoFullscreenConstraints(landscape: Boolean) {
        // Cloning the current constraints first keeps every other constraint when the set is
        // applied back.
        val set = ConstraintSet()
        set.clone(binding.root)
        if(landscape) {
            // Pinning the bottom lets the video fill the screen; portrait clears that constraint,
            // leaving the height to the remaining constraints.
            set.connect(R.id.video_player_container, ConstraintSet.BOTTOM, R.id.fragment_container_goalshow, ConstraintSet.BOTTOM)
        } else {
            set.clear(R.id.video_player_container, ConstraintSet.BOTTOM)
        }
        set.applyTo(binding.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onConfigurationChanged only reacts to changes, so a fragment that starts in landscape
        // has to hide the portrait items here.
        if (activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hidePortraitItems()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Fullscreen is only tracked while resumed, not for rotations that happen in the
                // background.
                if (isResumed) {
                    analyticsTracker().trackEvent(AppAnalyticsEvent.GOALSHOW_FULLSCREEN)
                }
                hidePortraitItems()
                setVideoFullscreenConstraints(true)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.groupPortraitItems.visibility = View.VISIBLE
                binding.goalshowSponsorArea.visibility = View.VISIBLE
                setVideoFullscreenConstraints(false)
            }
        }

        orientationChangeResolver.resolveOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The non-null assertion requires this fragment to be hosted inside a parent fragment.
        goalShowPagerViewModel = ViewModelProvider(parentFragment!!, viewModelFactory()).get(GoalShowPagerViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // releasePlayer uses the binding, so it runs before the base class tears the view down.
        releasePlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Loading and observing happen only when there is no player and no load is running.
        // Resuming with an existing player just restarts it below.
        if (videoPlayer == null && viewModel.loadJob?.isActive != true) {
            // Main.immediate starts the load without waiting for another dispatch when already on
            // the main thread.
            lifecycleScope.launch(Dispatchers.Main.immediate) {
                loadGoalShowData()
            }
            observe(viewModel.events, PlaybackEventObserver(this))
        }
        val landscape = activity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        setVideoFullscreenConstraints(landscape)
        // The error is cleared before it is shown so it appears only once; in that case the player
        // is not restarted.
        if (StringUtils.hasText(pendingError)) {
            val error = pendingError!!
            pendingError = null
            showErrorDialog(error)
        } else {
            videoPlayer?.play()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerviewGoalshowMatchGoals.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = this@GoalShowFragment.adapter
            addItemDecoration(ItemSpacingDecoration(24.dpToPx(), false))
        }

        // One listener handles touches on both the video container and the fragment's root view.
        val gestureListener = GoalShowGestureListener(this, requireContext())
        binding.videoPlayerContainer.setOnTouchListener(gestureListener)
        this.view?.setOnTouchListener(gestureListener)
        // Closing by button never asks the pager for the next match.
        binding.buttonClose.setOnClickListener { dismissGoalShow(false) }
        this.adapter.clickListener = LeagueClickListener(this)

        orientationChangeResolver.resolveOrientation()
    }

    fun dismissGoalShow(loadNextMatch: Boolean) {
        // The flag is written before navigating up so the pager can read it after this fragment
        // leaves.
        goalShowPagerViewModel.dismissEvent.value = loadNextMatch
        findNavController().navigateUp()
    }

    // Runs the action once the view model reports a ready state, then stops observing the state.
    fun runWhenStateReady(action: () -> Unit) {
        // viewLifecycleOwner throws when there is no view, so observers are removed only when a
        // view exists; removing them first keeps an earlier deferred action from also running.
        if (view != null) {
            viewModel.state.removeObservers(viewLifecycleOwner)
        }

        observe(viewModel.state) { state ->
            if (state is GoalShowState.Ready) {
                action()
                if (view != null) {
                    viewModel.state.removeObservers(viewLifecycleOwner)
                }
            }
        }
    }

    fun skipToNextGoal(index: Int) {
        analyticsListener(AppAnalyticsEvent.GOALSHOW_GOAL_SKIPPED, AppAnalyticsEventValues.ACTION_SWIPE_LEFT)
        // With 3 items and currentIndex 2, the next index is 3, which is not below 3, so the
        // player is released and the pager is signalled instead.
        if (index < adapter.itemCount) {
            videoPlayer?.playItem(defaultIndex, index)
        } else {
            analyticsListener = defaultAnalyticsListener

            releasePlayer()

            // The null value only marks the event; it is the change the pager reacts to.
            goalShowPagerViewModel.nextGoalEvent.value = null
        }
    }

    fun skipToPreviousGoal(index: Int) {
        analyticsListener(AppAnalyticsEvent.GOALSHOW_GOAL_SKIPPED, AppAnalyticsEventValues.ACTION_SWIPE_RIGHT)

        // Unlike the forward case, this also checks the lower bound: from index 0 the previous
        // index is -1, which fails and hands off to the pager.
        if (index >= 0 && index < adapter.itemCount) {
            videoPlayer?.playItem(defaultIndex, index)
        } else {
            analyticsListener = defaultAnalyticsListener

            releasePlayer()

            goalShowPagerViewModel.previousGoalEvent.value = null
        }
    }

    companion object {
        const val defaultIndex = 0

        fun showNextGoal(goalShowFragment: GoalShowFragment) {
            val nextIndex = goalShowFragment.currentIndex + 1

            // The target index is fixed now from currentIndex, even when the skip itself waits for
            // loading to finish.
            if (goalShowFragment.viewModel.state.value is GoalShowState.Loading) {
                goalShowFragment.runWhenStateReady { goalShowFragment.skipToNextGoal(nextIndex) }
            } else {
                goalShowFragment.skipToNextGoal(nextIndex)
            }
        }

        fun showPreviousGoal(goalShowFragment: GoalShowFragment) {
            val previousIndex = goalShowFragment.currentIndex - 1

            if (goalShowFragment.viewModel.state.value is GoalShowState.Loading) {
                goalShowFragment.runWhenStateReady { goalShowFragment.skipToPreviousGoal(previousIndex) }
            } else {
                goalShowFragment.skipToPreviousGoal(previousIndex)
            }
        }

        fun showErrorResource(goalShowFragment: GoalShowFragment, @StringRes resId: Int) {
            goalShowFragment.showErrorDialog(goalShowFragment.getString(resId))
        }
    }

    fun releasePlayer() {
        // Cancelling and clearing the load job alongside the player means a later onResume sees
        // neither and starts a fresh load.
        binding.videoPlayerContainer.removeAllViews()
        viewModel.loadJob?.cancel()
        viewModel.loadJob = null
        videoPlayer?.release()
        videoPlayer = null
    }

    fun showErrorDialog(bodyText: String) {

        // The error is logged whether or not a dialog can be shown.
        app.logging.Timber.d("Playback: Error, $bodyText")

        if (isResumed) {
            val dialog = ErrorDialogFragment()
            dialog.arguments = bundleOf("com.pridato.tv2.ARGS_BODY" to bodyText)
            // Back cannot close the dialog; only the positive button can, and it closes the goal
            // show without loading the next match.
            dialog.isCancelable = false
            dialog.onPositiveClick = { d, _ ->
                d.dismiss()
                dismissGoalShow(false)
            }

            dialog.show(childFragmentManager, null)
        } else {
            // When several errors arrive before resuming, only the last is kept.
            pendingError = bodyText
        }
    }


}
