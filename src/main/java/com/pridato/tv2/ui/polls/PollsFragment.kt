/*
 * Shows polls in a RecyclerView under a toolbar, driven by PollsViewModel, whose state, events and
 * navigation LiveData are observed from onViewCreated through helper handlers. Live work is
 * bounded by resume and pause. onResume reloads on auth-expiry signals, loads polls directly or
 * after a login, starts a periodic refresh timer and records screen tracking. onPause clears both
 * the fragment's and the view model's disposables. The three lateinit fields must be injected
 * before onResume reads them, and the adapter outlives each view but is detached in onDestroyView.
 */
package com.pridato.tv2.ui.polls

import analytics.events.AnalyticsScreen
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.session2.AuthHandler
import com.google.android.material.appbar.MaterialToolbar
import com.pridato.tv2.R
import app.viewbinding.RecyclerToolbarBinding
import event.EventObserver
import app.ui.screens.PollsEventHandler
import app.ui.screens.ReelIndexAction
import app.host.Refreshable
import app.host.RemoteMessageHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import items.PageTracker
import java.util.concurrent.TimeUnit
import list.ItemAdapter
import app.main.ToolbarClickListener
import polls.BindingFragment
import app.zenravel.StateChangeListener
import tracker.TrackingManager
import base.NavigationCommand
import app.logging.Timber
import app.tracking.TrackingController
import app.notifications.PollsEventAdapter
import app.authui.NavigationEventType

/**
 * Displays the polls list.
 */
class PollsFragment : BindingFragment<RecyclerToolbarBinding>(), Refreshable {
    lateinit var authHandler: AuthHandler
    lateinit var snowplowTrackingController: TrackingController
    /** The log-in screens (set by FragmentComponent under this name). */
    lateinit var viewModelFactory: NavigationEventType
    /**
     * Returns the same object as viewModelFactory.
     */
    val authUIApi: NavigationEventType
        get() = viewModelFactory
    val viewModel: PollsViewModel by viewModels()
    /**
     * Created with the fragment and reused across view recreations; stable IDs require every item
     * to report a unique, unchanging getItemId.
     */
    val adapter = ItemAdapter<PageTracker<ViewBinding>>().apply { setHasStableIds(true) }
    /**
     * Holds only the auth-expiry subscription; clear rather than dispose keeps the container
     * usable on the next resume.
     */
    private val disposables = CompositeDisposable()

    override fun refresh() {
        // refresh may be called when no view exists, so the binding is checked first.
        if (hasBinding()) binding.recyclerView.scrollToPosition(0)
    }

    override fun onDestroyView() {
        // Unsetting the adapter unregisters the destroyed RecyclerView from it, since the adapter
        // lives on with the fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Clearing rather than disposing lets the same containers accept new subscriptions in
        // onResume.
        viewModel.disposables.clear()
        disposables.clear()
        // Re-posts the current Update with its own lists and flag, e.g. Update(a, h, true) posts
        // Update(a, h, true); any other state is replaced by null. postValue delivers later on the
        // main thread.
        viewModel.state.let { state ->
            val currentState = state.value as? PollsState.Update
            val expandHistorical = (state.value as? PollsState.Update)?.isExpanded ?: false
            state.postValue(currentState?.let { PollsState.Update(it.activePolls, it.historicalPolls, expandHistorical) })
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each emission reloads the polls on the main thread; errors are ignored.
        disposables.add(authHandler.notAuthorizedSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.loadPolls() }, { }))
        val model = viewModel
        val authorizer = model.authorizer
        // When authorized, polls load at once; otherwise a login runs first, on the calling thread
        // because of trampoline, and loads on success, while failures go to AuthFailureHandler.
        if (authorizer.isAuthorized()) {
            model.loadPolls()
        } else {
            Timber.d("FirebaseAuth need to re-authorize device")
            model.disposables.add(
                authorizer.login(model.deviceToken(), model.userId(), model.getAccessToken())
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ model.loadPolls() }, AuthFailureHandler(model))
            )
        }
        val autoUpdateInterval = model.timersConfig.autoUpdateInterval
        // The first tick comes after one interval and then every interval, e.g. 30000 ms gives
        // ticks at 30 s, 60 s and so on. Each tick sets RefreshItems, and the subscription lives
        // in the view model's disposables, so onPause stops it.
        model.disposables += Observable.interval(autoUpdateInterval, autoUpdateInterval, TimeUnit.MILLISECONDS, Schedulers.computation())
            .timeInterval(TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model.navigationEvents.value = NavigationCommand.RefreshItems }, { })
        // The same screen value is sent to both trackers.
        val screen = AnalyticsScreen.POLL_ACTIVE
        TrackingManager.onScreenResumeTracking(this, analyticsTracker, screen)
        snowplowTrackingController.trackScreen(screen.screen)
        (activity as? RemoteMessageHost)?.dismissCurrent()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
     * duplicated on recreation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup toolbar
        binding.toolbar.setNavigationOnClickListener(
            ToolbarClickListener(this, 2)
        )

        // handle changes to PollsState
        viewModel.state.observe(viewLifecycleOwner) { StateChangeListener(this, 2)(it) }

        // handle internal events
        viewModel.events.observe(viewLifecycleOwner, EventObserver { PollsEventHandler(this, 2)(it) })

        // handle navigation events
        viewModel.navigationEvents.observe(viewLifecycleOwner) { ReelIndexAction(this, 1)(it) }

        // disable the default item change animations
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // setup list
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside run, a bare adapter would mean the RecyclerView's own
            // property.
            adapter = this@PollsFragment.adapter
        }

        // configure adapter
        adapter.itemListener = { item -> viewModel.onItemClicked(item) }
    }

    override fun createBinding(): RecyclerToolbarBinding {
        val view = layoutInflater.inflate(R.layout.fragment_recycler_toolbar, null, false)
        // id is reassigned before each of the three lookups, so the exception names the first view
        // that was not found.
        var id = 2131362406
        val container = ViewBindings.findChildViewById<FrameLayout>(view, id)
        if (container != null) {
            id = 2131362594
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = 2131362595
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id)
                if (toolbar != null) {
                    return RecyclerToolbarBinding(view as ConstraintLayout, container, recyclerView, toolbar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
