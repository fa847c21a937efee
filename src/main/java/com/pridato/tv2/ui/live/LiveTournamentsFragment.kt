/*
 * Shows the tournament overview for a picked date and sport type, and keeps reloading it while the
 * screen is resumed. onResume combines the sport type, a debounced refresh trigger, and a merge of
 * a 30-second timer with manual refresh requests. Each combination is switch-mapped into an
 * overview load whose result or error goes back to the overview view model, and onPause disposes
 * that subscription. The view model's live data feeds the adapter, after which nested scrolling is
 * recomputed so the app bar only collapses when the list overflows. Date arrows, horizontal flings
 * and the calendar button change the picked date, while scrollToTop moves step by step from
 * scrolling, to resetting the date, to refreshing.
 */
package com.pridato.tv2.ui.live

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import bf.BaseBindingFragment

import click.LeagueClickListener

import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.analytics.AppAnalyticsEvent
import com.pridato.tv2.analytics.AppAnalyticsEventParam
import com.pridato.tv2.analytics.AppAnalyticsEventValues
import com.pridato.tv2.analytics.AppAnalyticsScreen
import com.pridato.tv2.domain.entities.rs2.SportType

import databinding.LiveTournamentsBinding

import dateformat.DateFormatter

import dates.DateUtils

import event.RefreshEvent

import goalshow.GoalShowBannerFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import league.LeagueAdapter
import league.LeagueItem
import league.LeagueViewHolder

import menu.NavigationClickListener

import org.threeten.bp.LocalDate

import overview.GoalShowViewModel
import overview.OverviewViewModel

import push.PushEventSubscriptionHandler

import screen.TournamentsView

import storage.SharedPreferenceStorage

import util.NavigationHelper
import util.SportTypeResources

class LiveTournamentsFragment :
    BaseBindingFragment<LiveTournamentsBinding>(),
    TournamentsView {
    /**
     * Assigned in onAttach from the application, so any access before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferenceStorage: SharedPreferenceStorage

    // @formatter:off
    private val overviewViewModel by viewModels<OverviewViewModel> { viewModelFactory }

    /**
     * Scoped to the activity, unlike the overview model, so its loading and banner state outlive
     * this fragment's view.
     */
    private val goalShowViewModel by activityViewModels<GoalShowViewModel> { viewModelFactory }

    /**
     * Stable ids must be enabled before the adapter gets observers, which is why this happens here
     * rather than after it is attached in onViewCreated.
     */
    private val tournamentAdapter = LeagueAdapter<LeagueItem>().apply {
        setHasStableIds(true)
    }

    lateinit var pushEventSubscriptionHandler: PushEventSubscriptionHandler

    /**
     * Created once per fragment instance and re-added to the container each time the view is
     * created.
     */
    private var goalShowBannerFragment = GoalShowBannerFragment()

    // @formatter:on

    // Forces the popup menu to show item icons via reflection
    fun PopupMenu.forceShowPopupIcons() {
        // Reaches a private appcompat field and method by name; if either is absent,
        // NoSuchFieldException or NoSuchMethodException propagates to the caller.
        val field: Field =
            PopupMenu::class.java.getDeclaredField("mPopup")
        field.isAccessible = true
        val menuPopupHelper = field.get(this)
        menuPopupHelper.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
            .invoke(menuPopupHelper, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The app's graph holds the stored settings and the push subscriptions.
        val app = context.applicationContext as MelmevoApplication
        sharedPreferenceStorage = app.preferenceStorage
        pushEventSubscriptionHandler = app.pushEventSubscriptionHandler
    }

    override fun inflateBinding(): LiveTournamentsBinding =
        LiveTournamentsBinding.inflate(layoutInflater)

    /**
     * The icon always follows the stored default, while the tracked screen prefers the view
     * model's current sport type and falls back to that default only when it is null.
     */
    fun updateSportTypeHeader() {
        // Show the icon of the preferred sport type
        binding.datePicker.buttonSportType.setIconFromRes(
            SportTypeResources.iconResource(sharedPreferenceStorage.defaultSportType())
        )
        val sportType = overviewViewModel.sportTypeState.value
            ?: sharedPreferenceStorage.defaultSportType()

        // Used as an expression, so the when must cover every SportType constant, and adding a
        // constant requires a branch here.
        val screenForValue = when (sportType) {
            SportType.UNDEFINED -> AppAnalyticsScreen.UNKNOWN
            SportType.FOOTBALL -> AppAnalyticsScreen.LIVE_OVERVIEW_FOOTBALL
            SportType.ICE_HOCKEY -> AppAnalyticsScreen.LIVE_OVERVIEW_ICE_HOKEY
            SportType.HANDBALL -> AppAnalyticsScreen.LIVE_OVERVIEW_HANDBALL
            SportType.WINTER_SPORTS -> AppAnalyticsScreen.LIVE_OVERVIEW_WINTER_SPORTS
            SportType.CYCLING -> AppAnalyticsScreen.LIVE_OVERVIEW_CYCLING
        }

        NavigationHelper.trackScreen(
            this,
            analyticsTracker,
            navigationSource,
            screenForValue
        )
    }

    private fun hideLoadingState() {
        binding.loadingProgressBar.hide()
        binding.swiperefreshTournaments.isRefreshing = false
    }

    /**
     * Does nothing until a date has been picked; for example, a picked 10th with forward true
     * becomes the 11th, and an arrow tap is reported as ACTION_ARROW whatever the direction.
     */
    fun shiftDate(forward: Boolean, isArrow: Boolean) {
        overviewViewModel.pickedDateState.value?.let { pickedDate ->
            val newDatePicked = pickedDate.plusDays(if (forward) 1L else -1L)
            val action = when {
                isArrow -> AppAnalyticsEventValues.ACTION_ARROW
                !isArrow && forward -> AppAnalyticsEventValues.ACTION_SWIPE_LEFT
                else -> AppAnalyticsEventValues.ACTION_SWIPE_RIGHT
            }

            // Clears the old day's rows before the new date is requested, so they are not shown
            // while the next load is pending.
            tournamentAdapter.clearItems()
            overviewViewModel.pickDate(newDatePicked)
            analyticsTracker().trackEvent(
                AppAnalyticsEvent.DATE_CHANGED,
                AppAnalyticsEventParam.DATE_VALUE to DateFormatter.formatDate(newDatePicked),
                AppAnalyticsEventParam.ACTION_TYPE to action.value
            )
        }
    }

    /*
    Requests a reload of the overview
     */
    fun requestRefresh() {
        // The loading flag is set before the refresh event is emitted, so the loading state is
        // visible before the reload can start.
        goalShowViewModel.loadingState.value = true
        overviewViewModel.refreshSubject.onNext(RefreshEvent)
    }

    fun setItemExpanded(holder: LeagueViewHolder<LeagueItem>, id: Long, isExpanded: Boolean) {
        // The expansion state lives in the view model keyed by item id, so it survives rebinding;
        // then only that row is rebound, and the changed height is rechecked.
        overviewViewModel.expandedItems[id] = isExpanded
        tournamentAdapter.notifyItemChanged(tournamentAdapter.positionOf(holder))
        updateNestedScrolling()
    }

    /**
     * Disables nested scrolling when the whole list is visible, and expands the app bar
     * in that case.
     */
    fun updateNestedScrolling() {
        if (isViewReady) {
            val recyclerView = binding.recyclerviewTournaments
            NavigationHelper.afterMeasured(recyclerView, false) {
                // Inside afterMeasured the receiver is the RecyclerView, and the cast requires the
                // layout manager set in onViewCreated.
                val layoutManager = this.layoutManager as LiveTournamentsLayoutManager
                val isListEmpty = layoutManager.itemCount <= 0
                val lastItemIndex =
                    if (isListEmpty) 0 else layoutManager.itemCount - 1 // default index when list is empty

                val visibleFirstItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Scrolling counts as blocked when some row other than the first is the topmost
                // fully visible one.
                val isScrollBlocked =
                    visibleFirstItem != RecyclerView.NO_POSITION &&
                        visibleFirstItem != 0

                val visibleLastItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // With five rows, lastItemIndex is 4; if row 4 is fully visible and row 0 is
                // first, nested scrolling is turned off and the bar expands, and if only up to row
                // 2 is visible it stays on.
                val reachedListEnd =
                    visibleLastItem == RecyclerView.NO_POSITION ||
                        visibleLastItem >= lastItemIndex

                isNestedScrollingEnabled = !reachedListEnd || isScrollBlocked

                // isViewReady is checked again because this block runs after measurement, when the
                // view may already be gone.
                if (!isNestedScrollingEnabled && isViewReady) {
                    binding.appBarLayout.setExpanded(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached to drop its
        // link to the old RecyclerView.
        binding.recyclerviewTournaments.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops the polling and loading chain; onResume builds a fresh one, so reloads only run
        // while resumed.
        overviewViewModel.subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()

        val selectedSportTypeObservable = overviewViewModel
            .sportTypeState
            .observable()

        // Bursts of triggers within 500 ms collapse into one emission.
        val refreshTriggerObservable = overviewViewModel
            .refreshTrigger
            .debounce(500L, TimeUnit.MILLISECONDS)

        // Reload periodically and on refresh requests
        val refreshObservables = listOf(
            Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS)
                .map { Unit }
                .doOnNext { overviewViewModel.onAutoRefresh() },
            overviewViewModel
                .refreshSubject
                .map { Unit }
        )

        // combineLatest waits until all three sources have emitted once; the timer fires
        // immediately, so the first load waits only for the sport type and the trigger. Only the
        // sport type is passed on.
        val statusSelectedObservable = Observable
            .combineLatest(
                selectedSportTypeObservable,
                refreshTriggerObservable,
                Observable.merge(refreshObservables),
                Function3 { sportType: SportType, _: Any, _: Any ->
                    sportType
                }
            )

        // switchMapSingle drops an in-flight load when a newer emission arrives; after an error
        // reaches onError the stream ends, and no further loads run until the next onResume.
        overviewViewModel
            .subscription = statusSelectedObservable
            .switchMapSingle { sportType ->
                overviewViewModel.getOverview(sportType)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { overviewViewModel.onOverviewLoaded(it) },
                { overviewViewModel.onError(it) }
            )

        // Subscribes to push events on each resume.
        pushEventSubscriptionHandler.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Load the goalshow fragment in the container
        childFragmentManager.beginTransaction()
            .replace(R.id.container_goalshow, goalShowBannerFragment)
            .commit()

        // Set up recyclerview
        binding.recyclerviewTournaments.apply {
            // Turning off change animations keeps notifyItemChanged from cross-fading a row when
            // it expands or collapses.
            if (binding.recyclerviewTournaments.itemAnimator is SimpleItemAnimator) {
                (binding.recyclerviewTournaments.itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                }
            }

            layoutManager = LiveTournamentsLayoutManager(context)

            adapter = tournamentAdapter

            // Deferred by afterMeasured, so it runs once the list has been laid out with the
            // adapter just set.
            updateNestedScrolling()

            tournamentAdapter.clickListener = LeagueClickListener(
                this@LiveTournamentsFragment
            )

            tournamentAdapter.expandListener = { holder, id, isExpanded ->
                setItemExpanded(holder, id, isExpanded)
            }
        }

        // Reload on swipe refresh
        binding.swiperefreshTournaments.setOnRefreshListener {
            requestRefresh()
        }

        // Horizontal flings change the date
        binding.recyclerviewTournaments.onFlingListener = object : RecyclerView.OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Flings that are mostly vertical return false so the list scrolls normally; with
                // velocityX 1200 and velocityY 300, a positive velocityX moves one day forward.
                if (abs(velocityX) <= abs(velocityY)) {
                    return false
                }
                shiftDate(velocityX > 0, false)
                return true
            }
        }

        // Data updates
        overviewViewModel.tournamentsLiveData.observe(viewLifecycleOwner) { tournaments ->
            hideLoadingState()
            // The loading indicators are hidden before the new items are shown, and nested
            // scrolling is then recomputed for the new list length.
            tournamentAdapter.setItems(tournaments)
            updateNestedScrolling()
        }

        // Banner changes alter the space left for the list, so whether it overflows is checked
        // again.
        goalShowViewModel.bannerState.observe(viewLifecycleOwner) {
            updateNestedScrolling()
        }

        goalShowViewModel.bannerEvents.observe(viewLifecycleOwner) {
            updateNestedScrolling()
        }

        overviewViewModel.pickedDateState.observe(viewLifecycleOwner) { pickedDate ->
            binding.datePicker.buttonCalendar.text = DateFormatter.formatDate(pickedDate)
        }

        binding.datePicker.apply {
            // Date picker header
            buttonDateBack.setOnClickListener {
                shiftDate(false, true)
            }
            buttonDateForward.setOnClickListener {
                shiftDate(true, true)
            }

            buttonCalendar.setOnClickListener {
                // The calendar button always jumps back to today instead of opening a picker.
                overviewViewModel.pickDate(LocalDate.now())
            }

            buttonSportType.setOnClickListener(
                NavigationClickListener(
                    this@LiveTournamentsFragment,
                    this
                )
            )
        }
        updateSportTypeHeader()

        binding.datePicker.buttonSportType.updateIndicator()
    }

    /**
     * Each call does one step: scroll to the top and expand the bar, then, once both are already
     * there, reset a non-today date to today, or else refresh.
     */
    override fun scrollToTop() {
        // scroll RecyclerView to top or return to today's
        // schedule if date was picked
        if (binding.recyclerviewTournaments.computeVerticalScrollOffset() <= 0) {
            // height minus bottom is how far the app bar is collapsed, so zero means it is fully
            // expanded.
            if (binding.appBarLayout.height - binding.appBarLayout.bottom == 0) {
                val pickedDate = overviewViewModel.pickedDateState.value

                // do refresh if no other date than today is picked
                if (pickedDate != null && !DateUtils.isToday(pickedDate)) {
                    // A picked date other than today is reset first; a null date or today instead
                    // shows the spinner and requests a refresh.
                    analyticsTracker().trackEvent(AppAnalyticsEvent.RESET_DATE)
                    overviewViewModel.pickDate(LocalDate.now())
                } else {
                    binding.swiperefreshTournaments.isRefreshing = true
                    requestRefresh()
                }
            } else {
                // The list is at its top but the bar is collapsed, so the bar is expanded as well.
                binding.recyclerviewTournaments.scrollToPosition(0)
                binding.appBarLayout.setExpanded(true)
            }
        } else {
            binding.recyclerviewTournaments.scrollToPosition(0)
            binding.appBarLayout.setExpanded(true)
        }
    }

}
