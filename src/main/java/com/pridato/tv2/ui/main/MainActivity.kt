/*
 * Hosts the app's bottom-navigation tabs and routes incoming intents and links to them. onCreate
 * builds the root layout and one of two content layouts, chosen by the view model. It then creates
 * twelve NavHostFragments, one per navigation graph, attaching the focused one and detaching the
 * rest. Links, event ids and urls that arrive before their tab's page can take them are parked in
 * the pending fields. markRead and clearQueue hand them over later. Each resume starts a
 * network-state collection that the next pause cancels, and onDestroy releases the favourite and
 * push-subscription helpers.
 */
package com.pridato.tv2.ui.main

import app.livematch.ActionLambda
import analytics.events.InteractionEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.ui2.BannerStateObserver
import app.ui2.FeedbackBannerHelper
import app.ui3.BackStackChangeListener
import app.ui3.findNavHostChildFragment
import app.ui3.BottomNavigationListener
import app.webview.ScopedCallback
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.pridato.tv2.MelmevoApplication
import com.pridato.tv2.R
import com.pridato.tv2.common.utils.views.DraggableAppBarLayout
import com.pridato.tv2.domain.entities.BottomMainTab
import com.pridato.tv2.domain.entities.EventSubscriptionMatchData
import com.pridato.tv2.domain.entities.favourite.SportType
import com.pridato.tv2.ui.modal.SportModalWebActivity
import com.pridato.tv2.util.FavouriteController
import consumers.UserUpdateConsumer
import app.session2.AuthHandler
import app.session2.SessionStateFlow
import controllers.FavouriteSyncJob
import controllers.FavouriteUpdatesJob
import app.viewbinding.MainBinding
import app.viewbinding.CoordinatorBinding
import app.host.Dismissible
import app.host.Refreshable
import app.host.EventEmitter
import app.host.EventSubscriptionRepository
import com.pridato.tv2.ui.main.MainViewModel.MainEvent
import app.host.RemoteMessageHost
import app.host.SportTypeResolver
import io.reactivex.rxjava3.core.BackpressureStrategy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import listeners.LoggingFailureListener
import app.velvelia.VelveLiaScriptCallback
import app.main.DynamicLinkCallback
import app.injection.InjectedActivity
import app.main.MainInitObserversCollector
import app.main.MultiAction
import app.main.DestinationChangedHandler
import app.main.NavStateListener
import app.main.SessionStateListener
import app.main.SessionStateReference
import app.main.PairClickHandler
import app.main.PushLinkRunnable
import app.main.DismissClickListener
import app.main.TabClickListener
import app.main.FragmentOrWebViewAction
import app.main.ToolbarClickListener
import network.api.NetworkStatusApi
import app.prefs.PreferenceStorage
import app.obbetra.PushSubscriptionManager
import app.data.api.AppConfig
import app.bootstrap.AppStartRunnable
import app.tracking.TrackingController
import app.logging.Timber

/**
 * The injected fields are lateinit, so they must be assigned before onCreate runs; reading one
 * earlier throws UninitializedPropertyAccessException.
 */
class MainActivity : InjectedActivity(), RemoteMessageHost, EventSubscriptionRepository {

    companion object {
        /** Read by AppStartRunnable's dialog step; its value is not used. */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Holds the More-menu showcase flag and the stored live-as-default choice that
     * setupBottomNavigation reads first.
     */
    lateinit var sharedPreferences: PreferenceStorage

    /**
     * Supplies the link prefix tested in handleIntent, the URI that retry opens, and the fallback
     * start-tab value used when no preference is stored.
     */
    lateinit var remoteConfig: AppConfig

    /**
     * onCreate gives it the content container and the fragment manager, and onDestroy clears its
     * rootView; the subscription queries below delegate to it.
     */
    lateinit var pushEventSubscriptionHandler: PushSubscriptionManager

    /**
     * Its observeEnabled flow is collected afresh on each resume.
     */
    lateinit var networkStateApi: NetworkStatusApi

    /**
     * onCreate gives it this activity's scope, a new channel, two jobs and a container; onPause
     * clears the container and onDestroy empties its favourites and disposes its lock.
     */
    lateinit var favouriteController: FavouriteController

    /**
     * Used only when the collapsing-toolbar layout is built, where it is passed to
     * FeedbackBannerHelper.
     */
    lateinit var eventEmitter: EventEmitter

    /**
     * Picks the sport whose icon updateMenuIcon shows.
     */
    lateinit var sportSelectorHelper: SportTypeResolver

    lateinit var authHandler: AuthHandler

    /**
     * Records interaction events for opened matches, chats and news, and for the feedback banner.
     */
    lateinit var snowplowTrackingController: TrackingController

    /**
     * Assigned in onCreate from the root layout; methods that touch it must not run before that.
     */
    lateinit var binding: MainBinding

    /**
     * Event id waiting for a VelveLiaScriptCallback page, which receives it through onUrlError;
     * set by openVelveLia and cleared once delivered.
     */
    private var pendingEventId: String? = null

    /**
     * Url waiting for the same kind of page, which receives it through onUrlChanged.
     */
    private var pendingUrl: String? = null

    /**
     * Push link parked by navigateToPushLink while it switches tabs; clearQueue consumes it once.
     */
    private var pendingPushLinkUri: Uri? = null

    /** The network-state collection of the current resume; cancelled at pause. */
    private var networkStateJob: Job? = null

    /**
     * Set at the end of setupBottomNavigation when the focused host was attached; while it is
     * null, onSupportNavigateUp returns false.
     */
    var navController: NavController? = null

    /**
     * Menu resource last inflated into the bottom bar; updateBottomMenu re-inflates only when the
     * new resource differs from it.
     */
    private var lastMenuResId: Int? = null

    /**
     * Non-null only when the collapsing-toolbar layout was built; retry uses it to hide the
     * banner.
     */
    var layoutController: FeedbackBannerHelper? = null

    /** Keeps the bottom extras in step with the current tab's destination. */
    val destinationChangedListener = DestinationChangedHandler(this)

    /** Shows or hides the reel-feedback banner per destination. */
    val destinationTrackingListener = NavStateListener(this)

    val viewModel: MainViewModel by viewModels()

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Pairs the handler's current session state with the handler itself.
     */
    override suspend fun fetchSubscriptions(): SessionStateFlow {
        val authHandler = authHandler
        return SessionStateFlow(authHandler.sessionWatcher.sessionState(), authHandler)
    }

    fun openVelveLia(eventId: String? = null, url: String? = null) {
        // Cleared first, so that in the hand-over-now branch a value left from an earlier call is
        // not delivered later by markRead.
        this.pendingEventId = null
        this.pendingUrl = null
        // Three outcomes: if this tab is selected and its child fragment exists, the data is
        // handed over now. If the tab is selected but has no child yet, it is parked in the
        // pending fields. Otherwise it is parked and the tab is selected, and
        // deliverPendingVelveLiaData hands it over later.
        if (binding.navView.selectedItemId == 2131362493) {
            val navHostChildFragment =
                findNavHostChildFragment(supportFragmentManager)
            if (navHostChildFragment != null) {
                // The child is looked up again for each value and must be a
                // VelveLiaScriptCallback. A child of another type takes nothing, and the pending
                // fields stay cleared.
                if (eventId != null) {
                    val navHostChildFragment2 =
                        findNavHostChildFragment(supportFragmentManager)
                    val velveLiaScriptCallback =
                        if (navHostChildFragment2 is VelveLiaScriptCallback) navHostChildFragment2 else null
                    if (velveLiaScriptCallback != null) {
                        velveLiaScriptCallback.onUrlError(eventId)
                        this.pendingEventId = null
                    }
                }
                if (url != null) {
                    val navHostChildFragment3 =
                        findNavHostChildFragment(supportFragmentManager)
                    val velveLiaScriptCallback2 =
                        if (navHostChildFragment3 is VelveLiaScriptCallback) navHostChildFragment3 else null
                    if (velveLiaScriptCallback2 != null) {
                        velveLiaScriptCallback2.onUrlChanged(url)
                        this.pendingUrl = null
                    }
                }
                return
            } else {
                this.pendingEventId = eventId
                this.pendingUrl = url
                return
            }
        }

        this.pendingEventId = eventId
        this.pendingUrl = url
        // Selecting the tab leaves the parked values in place; markRead delivers them once it runs
        // with this tab selected.
        binding.navView.selectedItemId = 2131362493
    }

    /**
     * Colours the status bar and the no-internet banner for the selected tab. The first group gets
     * dark-background styling: isDark is true, so light status-bar icons are switched off. The
     * second group gets the opposite. Item 2131362499 hides the status bar, and any item in the
     * first two groups shows it again. Items outside all three groups leave the bars as they were.
     */
    override fun showNext() {
        when (binding.navView.selectedItemId) {
            2131362484,
            2131362493,
            2131362494,
            2131362495,
            2131362497 -> {
                setStatusBarAppearance(2131100654, true)
                setNoInternetColors(2131100654, 2131100719)
            }
            2131362490, 2131362498 -> {
                setStatusBarAppearance(2131100719, false)
                setNoInternetColors(2131100719, 2131100623)
            }
            2131362499 -> {
                WindowCompat.getInsetsController(window, window.decorView)
                    .hide(WindowInsetsCompat.Type.statusBars())
            }
        }

        // Opening the More tab hides the showcase for good; updateMoreMenuShowcase then reads the
        // stored flag.
        if (binding.navView.selectedItemId == 2131362494) {
            sharedPreferences.hideMoreMenuShowcaseBanner()
            updateMoreMenuShowcase()
        }
    }

    /**
     * Emits the same MainEvent value that refreshContent emits, so observers of events receive
     * identical input from both.
     */
    override fun dismissCurrent() {
        this.viewModel.events.onNext(MainEvent)
    }

    /**
     * Acts only while the tab that openVelveLia selects is current. Each pending value is
     * cleared only once a VelveLiaScriptCallback has taken it, so it survives a call that finds
     * no such child.
     */
    override fun markRead() {
        if (binding.navView.selectedItemId == 2131362493) {
            // Values are read into locals first, so a change to a pending field during a callback
            // does not affect what is delivered here.
            val event = this.pendingEventId
            if (event != null) {
                val navHostChild =
                    findNavHostChildFragment(this.supportFragmentManager)
                val velveLiaCallback =
                    if (navHostChild is VelveLiaScriptCallback) navHostChild else null
                if (velveLiaCallback != null) {
                    velveLiaCallback.onUrlError(event)
                    this.pendingEventId = null
                }
            }
            val url = this.pendingUrl
            if (url != null) {
                val navHostChild =
                    findNavHostChildFragment(this.supportFragmentManager)
                val velveLiaCallback =
                    if (navHostChild is VelveLiaScriptCallback) navHostChild else null
                if (velveLiaCallback != null) {
                    velveLiaCallback.onUrlChanged(url)
                    this.pendingUrl = null
                }
            }
        }
    }

    /**
     * Answers from the push-subscription manager's own record for this match id.
     */
    override fun isSubscribed(matchId: String): Boolean {
        return pushEventSubscriptionHandler().isSubscribed(matchId)
    }

    /**
     * Calls the manager's subscribe with the match data and this activity, and returns whatever
     * Boolean that call gives; this is not a read-only check.
     */
    override fun isMatchSubscribed(eventSubscriptionMatchData: EventSubscriptionMatchData): Boolean {
        return pushEventSubscriptionHandler().subscribe(
            eventSubscriptionMatchData,
            this
        )
    }

    /**
     * The subject becomes a Flowable with the LATEST strategy, so a slow collector skips to the
     * newest list, and then a Flow. Each list of subscriptions is mapped to their ids; two
     * subscriptions with ids "a" and "b" emit ["a", "b"].
     */
    override fun observeSubscribedTeams(): Flow<List<String>> {
        val subscribedEvents = pushEventSubscriptionHandler().subscriptionsSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .asFlow()
        return subscribedEvents.map {
            it.map { subscription -> subscription.subscriptionId }
        }
    }

    override fun clearQueue() {
        // If the selected tab is still not 2131362495, navigateToPushLink parks the uri again and
        // reselects that tab, but the next line clears the field, so only the posted
        // PushLinkRunnable carries the uri.
        val uri = this.pendingPushLinkUri
        uri?.let { navigateToPushLink(it) }
        this.pendingPushLinkUri = null
    }

    /**
     * With a banner helper present, hides the banner and puts the toolbar back as the support
     * action bar, then records the click and opens the configured URI in a VIEW intent. If no
     * activity can handle that intent, startActivity throws ActivityNotFoundException, which is
     * not caught here.
     */
    override fun retry() {
        this.layoutController?.run {
            val binding = this.binding
            this.hideBanner(binding)
            this.activity.setSupportActionBar(binding.toolbar)
        }

        this.snowplowTrackingController.trackUserAction(InteractionEvent.ReelsFeedbackBanner(true))

        // The banner opens the reel-feedback survey.
        val parse = Uri.parse(remoteConfig.supportEmail)
        startActivity(Intent("android.intent.action.VIEW", parse))
    }

    override fun refreshContent() {
        this.viewModel.events.onNext(MainEvent)
    }

    /**
     * Finds the first NavHostFragment in the fragment list and asks its primary child page. When
     * that page is Dismissible and isDismissible() returns true, the back press counts as handled.
     * Otherwise it goes to the back-press dispatcher.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        var fragment: Fragment? = null
        val all = this.supportFragmentManager.fragments
        var dismissible: Dismissible? = null
        val iterator = all.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next is NavHostFragment) {
                fragment = next
                break
            }
        }

        // The tab's current page: the destination its NavHostFragment made primary.
        val child = (fragment as? NavHostFragment)?.let { it.childFragmentManager.primaryNavigationFragment }

        if (child is Dismissible) {
            dismissible = child
        }

        if (dismissible != null && dismissible.isDismissible()) {
            return
        }

        onBackPressedDispatcher.onBackPressed()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // The bottom bar is hidden in landscape and shown in every other orientation.
        binding.navView.isVisible = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    override fun onCreate(bundle: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the insets listener at the end of
        // onCreate pads the root to match.
        enableEdgeToEdge()
        super.onCreate(bundle)

        // Inflate the activity layout and resolve its views
        val view = layoutInflater.inflate(2131558428, null, false)
        // Each required view is looked up by id. A missing one throws a NullPointerException that
        // names the resource, so a layout change fails at once instead of leaving a broken
        // binding.
        val ballonDorContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131361993)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361993))
        val clBettingContainer = ViewBindings.findChildViewById<LinearLayout>(view, 2131362143)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362143))
        val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362170)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362170))
        val fabBiathlonWc = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362306)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362306))
        val fabEuro2024 = ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362307)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362307))
        val handball2024Container = ViewBindings.findChildViewById<LinearLayout>(view, 2131362351)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362351))
        val moreMenuShowcaseContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362457)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362457))
        // Looked up only so that a missing view fails early; the result is not kept in the
        // binding.
        ViewBindings.findChildViewById<TextView>(view, 2131362458)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362458))
        val navView = ViewBindings.findChildViewById<BottomNavigationView>(view, 2131362500)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362500))
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362501)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362501))
        val noInternetInfo = ViewBindings.findChildViewById<TextView>(view, 2131362526)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362526))
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        this.binding = MainBinding(
            root,
            ballonDorContainer,
            clBettingContainer,
            contentFrame,
            fabBiathlonWc,
            fabEuro2024,
            handball2024Container,
            moreMenuShowcaseContainer,
            navView,
            noInternetInfo
        )
        setContentView(root)

        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        this.viewModel.stateEvents.observe(this, MultiAction(this, 0))

        val viewModel = this.viewModel
        // Auth status changes go to UserUpdateConsumer and errors to ErrorLogger. The subscription
        // is kept in the view model's disposables rather than held by this activity.
        val userUpdatesSubscription = viewModel.authHandler.authStatusSubject
            .subscribe(UserUpdateConsumer(viewModel), MainViewModel.ErrorLogger)
        viewModel.disposables.add(userUpdatesSubscription)
        // Runs in viewModelScope, so it is tied to the view model's lifetime, not the activity's.
        viewModel.viewModelScope.launch { SessionStateListener(viewModel)(this) }

        // The remaining observers are collected in lifecycleScope and end with this activity.
        lifecycleScope.launch { MainInitObserversCollector(this@MainActivity)(this) }
        // Resolves a dynamic link from the launching intent. Both listeners are registered against
        // this activity, so they are dropped once it stops.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { DynamicLinkCallback(this, 0).invoke(it) }
            .addOnFailureListener(this, LoggingFailureListener())

        val controller = favouriteController()
        // The scope and a new channel are assigned before either job starts, so both jobs see this
        // activity's values.
        controller.activityLifecycleScope = lifecycleScope
        controller.eventChannel = Channel()
        // The sync job runs on the IO dispatcher with controller.job in its context, so cancelling
        // that job cancels the sync. The updates job below runs on lifecycleScope's main-thread
        // dispatcher.
        controller.activityLifecycleScope.launch(
            Dispatchers.IO + controller.job,
            block = FavouriteSyncJob(controller, null)
        )
        Timber.d("Start of Favourite Controller")
        controller.activityLifecycleScope.launch(block = FavouriteUpdatesJob(controller, null))

        // The menu is inflated before setupBottomNavigation, because selecting an item id that is
        // not in the menu has no effect.
        updateBottomMenu()
        // The view model chooses between the collapsing-toolbar layout and the plain one. Both
        // branches hand a fragment container to setupBottomNavigation and point the favourite and
        // push helpers at a content view.
        if (viewModel.useCollapsingToolbar()) {
            val toolbarView = layoutInflater.inflate(2131559121, null, false)
            val appBarLayout = ViewBindings.findChildViewById<DraggableAppBarLayout>(toolbarView, 2131361900)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131361900))
            val imageView = ViewBindings.findChildViewById<ImageView>(toolbarView, 2131362151)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362151))
            val textView = ViewBindings.findChildViewById<TextView>(toolbarView, 2131362152)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362152))
            val collapsingToolbarLayout =
                ViewBindings.findChildViewById<CollapsingToolbarLayout>(toolbarView, 2131362153)
                    ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362153))
            val contentContainer = ViewBindings.findChildViewById<ConstraintLayout>(toolbarView, 2131362160)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362160))
            val coordinatorLayout = toolbarView as CoordinatorLayout
            val composeView = ViewBindings.findChildViewById<ComposeView>(toolbarView, 2131362314)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362314))
            val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(toolbarView, 2131362333)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362333))
            val toolbar = ViewBindings.findChildViewById<Toolbar>(toolbarView, 2131362790)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362790))
            val toolbarFrame = ViewBindings.findChildViewById<FrameLayout>(toolbarView, 2131362791)
                ?: throw NullPointerException("Missing required view with ID: " + toolbarView.resources.getResourceName(2131362791))
            val toolbarBinding = CoordinatorBinding(
                coordinatorLayout,
                appBarLayout,
                imageView,
                textView,
                collapsingToolbarLayout,
                contentContainer,
                composeView,
                fragmentContainer,
                toolbar,
                toolbarFrame
            )
            // The layout is added to the hierarchy before setupBottomNavigation, because adding a
            // fragment to a container id that is not in the activity's views throws.
            binding.contentFrame.addView(coordinatorLayout)
            this.setSupportActionBar(toolbar)
            this.setupBottomNavigation(fragmentContainer.id)
            val eventEmitter2 = this.eventEmitter
            val lifecycleScope = lifecycleScope
            // Passed to FeedbackBannerHelper as its source for whether the reel-feedback banner
            // should show.
            val shouldShowReelFeedbackBanner = SessionStateReference(this.viewModel)
            val tracking = this.snowplowTracking()
            val feedbackBannerHelper = FeedbackBannerHelper(
                toolbarBinding,
                this,
                eventEmitter2,
                lifecycleScope,
                shouldShowReelFeedbackBanner,
                tracking
            )
            // Kept so that retry can hide the banner later.
            this.layoutController = feedbackBannerHelper
            // distinctUntilChanged stops a repeated equal state from running the observer again.
            feedbackBannerHelper.state.distinctUntilChanged().observe(
                this,
                BannerStateObserver(feedbackBannerHelper)
            )
            val favoriteControl = this.favouriteController()
            // The helpers get the inner content container, not the root.
            favoriteControl.container = contentContainer
            val push = this.pushEventSubscriptionHandler()
            val fwManagerMain = this.supportFragmentManager
            push.rootView = contentContainer
            push.fragmentManager = fwManagerMain
        } else {
            val mainView = layoutInflater.inflate(2131559122, null, false)
            val mainContainer = mainView as ConstraintLayout
            val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(mainView, 2131362333)
                ?: throw NullPointerException("Missing required view with ID: " + mainView.resources.getResourceName(2131362333))
            binding.contentFrame.addView(mainContainer)
            this.setupBottomNavigation(fragmentContainer.id)
            val favoriteControl2 = this.favouriteController()
            favoriteControl2.container = mainContainer
            val push2 = this.pushEventSubscriptionHandler()
            val fwManagerMain2 = this.supportFragmentManager
            push2.rootView = mainContainer
            push2.fragmentManager = fwManagerMain2
        }
        // Handled after the tabs exist, so an intent that selects a tab or posts a push link finds
        // them in place.
        handleIntent(this.intent)
        // Shows or hides the showcase from the stored flag.
        updateMoreMenuShowcase()

        val rootView = binding.root
        val nvc = WindowCompat.getInsetsController(window, window.decorView)
        // False requests light navigation-bar icons.
        nvc.isAppearanceLightNavigationBars = false
        // Edge to edge: the root keeps clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads all four sides by the system-bar insets. For example, a 24px status bar and a
            // 48px navigation bar give 24 on top and 48 at the bottom.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }

    override fun onDestroy() {
        // The manager's view reference is cleared, and the favourites are emptied and the lock
        // disposed, before super.onDestroy.
        this.pushEventSubscriptionHandler().rootView = null
        val favouriteControl = this.favouriteController()
        favouriteControl.favourites.clear()
        favouriteControl.lock.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent calls setIntent, so later getIntent calls see this intent.
        handleIntent(intent)
    }

    protected override fun onPause() {
        super.onPause()
        // Ends this resume's network collection, so a paused activity does not update the banner.
        networkStateJob?.cancel()
        this.favouriteController().container = null
    }

    /**
     * Each resume starts the network-state collection, which runs until the next pause. A failure
     * is logged and ends that collection.
     */
    protected override fun onResume() {
        super.onResume()
        val main = networkStateApi.observeEnabled
        // Each online/offline value toggles the banner. A value of false makes it visible, and
        // true hides it and runs the online steps.
        networkStateJob = main.onEach { isOnline ->
            binding.noInternetInfo.visibility = if (isOnline) View.GONE else View.VISIBLE
            if (isOnline) {
                // The application is notified only when the context is a MelmevoApplication.
                val application = applicationContext as? MelmevoApplication
                application?.let {
                    val active = it.networkStateApi.isActive
                    Timber.d("On internet state changed, is online = $active")
                    it.onNetworkAvailable()
                }
                // While tab 2131362495 is selected and has a child page, AppStartRunnable runs for
                // it with argument 2 each time the network comes back. The collection already runs
                // on the main thread, so runOnUiThread runs it immediately.
                if (binding.navView.selectedItemId == 2131362495) {
                    val childFragment =
                        findNavHostChildFragment(this@MainActivity.supportFragmentManager)
                    if (childFragment != null) {
                        runOnUiThread(AppStartRunnable(childFragment, 2))
                    }
                }
            }
        }
            .catch { Timber.e(it) }
            .launchIn(lifecycleScope)
        // The view model receives a callback bound to this activity on each resume.
        this.viewModel.onActivityResumed(ActionLambda(this, 1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An empty bundle is saved instead of the activity state
        super.onSaveInstanceState(Bundle())
    }

    override fun onSupportNavigateUp(): Boolean {
        Timber.d("onSupportNavigateUp hit")
        val navController2 = this.navController
        // Navigates up within the current tab's controller. With no controller it returns false.
        return navController2?.navigateUp() ?: false
    }

    /**
     * Checks the intent in a fixed order: an eventId extra, then a chatId extra, then a VIEW
     * action. An intent with both extras is treated only as a match. The handled extra or data is
     * removed from the stored intent so that the same intent is not handled twice. An eventId key
     * whose value is null does nothing: chatId is not checked and the key stays.
     */
    fun handleIntent(intent: Intent?) {
        setIntent(intent)
        if (intent != null) {
            if (intent.extras != null && intent.extras!!.containsKey("eventId")) {
                if (intent.extras != null) {
                    val string = intent.extras!!.getString("eventId")
                    if (string != null) {
                        this.snowplowTracking().trackUserAction(InteractionEvent.MatchOpened)
                        openVelveLia(string)
                        intent.removeExtra("eventId")
                    }
                }
            } else if (intent.extras != null && intent.extras!!.containsKey("chatId")) {
                this.snowplowTracking().trackUserAction(InteractionEvent.ChatOpened)
                // A chat intent selects tab 2131362494, the item that carries the badge.
                binding.navView.selectedItemId = 2131362494
            } else {
                val action = intent.action
                if (action != null && action == "android.intent.action.VIEW") {
                    val dataString = intent.dataString
                    if (dataString != null) {
                        // Prefix match, case-sensitive: shared reel links (the configured asset URL)
                        // open in SportModalWebActivity and skip the push-link path.
                        if (dataString.startsWith(remoteConfig.logoUrl, false)) {
                            val data = intent.data
                            if (data != null) {
                                // Data is cleared before the modal starts, so the kept intent does
                                // not reopen it.
                                intent.data = null
                                val uri = data.toString()
                                val intentC = Intent(this, SportModalWebActivity::class.java)
                                intentC.putExtra("urlToOpen", uri)
                                startActivity(intentC)
                            }
                            return
                        }
                    }
                }
                // Reached for VIEW intents whose data does not start with the prefix. Such data
                // goes to the push-link path, and the data is cleared afterwards. Intents with any
                // other action are ignored.
                val action2 = intent.action
                if (action2 != null && action2 == "android.intent.action.VIEW" && intent.data != null) {
                    this.snowplowTracking().trackUserAction(InteractionEvent.NewsOpened)
                    this.navigateToPushLink(intent.data!!)
                    intent.data = null
                }
            }
        }
    }

    fun favouriteController(): FavouriteController {
        return this.favouriteController
    }

    fun pushEventSubscriptionHandler(): PushSubscriptionManager {
        return this.pushEventSubscriptionHandler
    }

    fun snowplowTracking(): TrackingController {
        return this.snowplowTrackingController
    }

    /**
     * Sets the icon of item 2131362493 from the resolved sport. CYCLING and TOUR_DE_FRANCE share
     * one icon, and every sport not listed gets the default icon. Nothing happens when the current
     * menu lacks the item.
     */
    fun updateMenuIcon() {
        val menu = binding.navView.menu
        val item = menu.findItem(2131362493)
        if (item != null) {
            val sportType = sportSelectorHelper.resolveSportType()
            val iconResId = when (sportType) {
                SportType.ICE_HOCKEY -> 2131231307
                SportType.HANDBALL -> 2131231305
                SportType.WINTER_SPORTS -> 2131231309
                SportType.CYCLING, SportType.TOUR_DE_FRANCE -> 2131231301
                SportType.BASKETBALL -> 2131231299
                else -> 2131231303
            }
            item.setIcon(iconResId)
        }
    }

    /**
     * Off tab 2131362495, parks the uri and selects that tab. On it or off it, a PushLinkRunnable
     * is then posted with no delay, so it runs after the current message, once the tab switch has
     * been processed.
     */
    fun navigateToPushLink(uri: Uri) {
        if (binding.navView.selectedItemId != 2131362495) {
            this.pendingPushLinkUri = uri
            binding.navView.selectedItemId = 2131362495
        }

        Timber.d("MainActivity navigateToPushLinkUrl $uri")

        binding.navView.postDelayed(PushLinkRunnable(this, uri), 0L)
    }

    /**
     * Example: the first call finds lastMenuResId null, so it hides all five extras, clears the
     * menu and inflates the new one. A later call with the same resource skips that. It still
     * shows the extra that belongs to the resource, resets its click listener and refreshes the
     * icon.
     */
    fun updateBottomMenu() {
        val menuResId = this.viewModel.bottomMenuRes()
        val lastMenuRes = this.lastMenuResId
        if (lastMenuRes == null || lastMenuRes != menuResId) {
            binding.fabBiathlonWc.visibility = View.GONE
            binding.fabEuro2024.visibility = View.GONE
            binding.clBettingContainer.visibility = View.GONE
            binding.handball2024Container.visibility = View.GONE
            binding.ballonDorContainer.visibility = View.GONE
            val bottomMenu = binding.navView
            bottomMenu.menu.clear()
            bottomMenu.inflateMenu(menuResId)
            this.lastMenuResId = menuResId
        }

        if (menuResId == 2131689473) {
            val fab = binding.fabBiathlonWc
            fab.visibility = View.VISIBLE
            // The biathlon button selects the biathlon tab through the bar, so the usual
            // tab-selection listener runs.
            fab.setOnClickListener { binding.navView.selectedItemId = R.id.navigation_biathlon }
        }

        if (menuResId == 2131689476) {
            val fab = binding.fabEuro2024
            fab.visibility = View.VISIBLE
            fab.setOnClickListener(ToolbarClickListener(this, 0))
        }

        if (menuResId == 2131689474) {
            val container = binding.clBettingContainer
            container.visibility = View.VISIBLE
            container.setOnClickListener(TabClickListener(this))
        }

        if (menuResId == 2131689475) {
            // Only BALLON_DOR maps to a container. Any other tab leaves the five extras as the
            // menu change left them.
            val tuple = when (this.viewModel.bottomMainTab()) {
                BottomMainTab.BALLON_DOR -> Pair(binding.ballonDorContainer, InteractionEvent.TabBallonDorSelected)
                else -> null
            }
            if (tuple != null) {
                val tab = tuple.first
                tab.visibility = View.VISIBLE
                tab.setOnClickListener(PairClickHandler(this, tuple))
            }
        }
        updateMenuIcon()
    }

    private fun setNoInternetColors(colorRes: Int, colorRes2: Int) {
        val textView = binding.noInternetInfo
        val context = textView.context
        // Both colours are resolved against the banner's own context.
        textView.setBackgroundColor(ContextCompat.getColor(context, colorRes))
        val context2 = textView.context
        textView.setTextColor(ContextCompat.getColor(context2, colorRes2))
    }

    private fun setStatusBarAppearance(colorRes: Int, isDark: Boolean) {
        val window = getWindow()
        if (window != null) {
            val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)

            // Ensure the status bar is visible
            windowInsetsController.show(WindowInsetsCompat.Type.statusBars())

            // Tints the decor view's background rather than setting a status-bar colour, which
            // suits the edge-to-edge layout.
            window.decorView.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    window.context,
                    colorRes
                )
            )

            // Set the status bar appearance
            windowInsetsController.isAppearanceLightStatusBars = !isDark
        }
    }

    /**
     * Creates or finds twelve NavHostFragments tagged "bottomNavigation#0" to "#11", one per
     * graph, in the given container. The focused one is attached and made primary and the rest are
     * detached. Tab switches then go through BottomNavigationListener, which shares the tag map
     * and the mutable refs built here with the back-stack listener.
     */
    private fun setupBottomNavigation(resId: Int) {
        val bottomMenuGraphs = listOf(
            2131820554,
            2131820552,
            2131820557,
            2131820549,
            2131820548,
            2131820556,
            2131820544,
            2131820547,
            2131820545,
            2131820546,
            2131820553,
            2131820551
        )
        // A stored preference wins; only when it is null does the remote "launch on live" value
        // decide the start tab.
        val isPushEnabled = sharedPreferences.getLiveAsDefault() ?: remoteConfig.isAdsEnabled
        // Set before focusIndex is read below, so the chosen start tab decides which host is
        // focused.
        this.viewModel.currentTabOpenDelegate.value =
            if (isPushEnabled) MainViewModel.Tab.LIVE else MainViewModel.Tab.WEB
        val bottomNav = binding.navView
        val fragmentManager = supportFragmentManager
        val intent = getIntent()
        val currentTabOpenDelegate = this.viewModel.currentTabOpenDelegate
        // After every accepted tab switch the new tab's page is dismissed (a Dismissible page
        // reloads its start page once it is shown again); the status bar and the showcase follow
        // the new tab when its page resumes (showNext).
        val tabSelectionCallback: (NavHostFragment) -> Unit = FragmentOrWebViewAction(0)
        // With no tab value, the first graph, index 0, is focused.
        val focusIndex = currentTabOpenDelegate.value?.index ?: 0

        val itemTags = SparseArray<String>()
        val liveNavController = MutableLiveData<NavController?>()
        val focusNavGraphId = Ref.IntRef()
        for ((index, graphResId) in bottomMenuGraphs.withIndex()) {
            val tag = "bottomNavigation#$index"

            // Find or create the navhost fragment
            var navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            if (navHostFragment == null) {
                navHostFragment = NavHostFragment.create(graphResId)
                fragmentManager.beginTransaction()
                    .add(resId, navHostFragment, tag)
                    .commitNow()
            }
            val navGraphId = navHostFragment.navController.graph.id
            if (index == focusIndex) {
                focusNavGraphId.element = navGraphId
                // Set before the selection listener is installed, so no tab-switch logic runs
                // here. The item exists only if the menu has an id equal to the graph's id.
                bottomNav.selectedItemId = navGraphId
            }
            // Keep track of the tag associated with a given navGraphId
            itemTags.put(navGraphId, tag)

            // If the menu has no item matching the focused graph's id, the selection does not
            // change and the focused host is detached as well.
            if (bottomNav.selectedItemId == navGraphId && index == focusIndex) {
                liveNavController.value = navHostFragment.navController
                fragmentManager.beginTransaction()
                    .attach(navHostFragment)
                    .setPrimaryNavigationFragment(if (index == focusIndex) navHostFragment else null)
                    .commitNow()
            } else {
                fragmentManager.beginTransaction()
                    .detach(navHostFragment)
                    .commitNow()
            }
        }

        // Ref holders let the listeners below share and change the selected tag and the first-tab
        // state after this method returns.
        val selectedItemTag = Ref.ObjectRef<String?>()
        selectedItemTag.element = itemTags[bottomNav.selectedItemId]
        // The focused tab's tag marks the first fragment that back-stack handling returns to.
        val firstFragmentTag = itemTags[focusNavGraphId.element]
        val isOnFirstFragment = Ref.BooleanRef()
        isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag
        val t = BottomNavigationListener(
            fragmentManager,
            itemTags,
            selectedItemTag,
            currentTabOpenDelegate,
            firstFragmentTag,
            isOnFirstFragment,
            liveNavController,
            tabSelectionCallback
        )
        // Installed before the deep-link loop, so a deep link that selects another tab goes
        // through the normal switch.
        bottomNav.setOnNavigationItemSelectedListener(t)
        for ((index, graphResId) in bottomMenuGraphs.withIndex()) {
            val tag = "bottomNavigation#$index"

            // Find or create the navhost fragment
            var navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            if (navHostFragment == null) {
                navHostFragment = NavHostFragment.create(graphResId)
                fragmentManager.beginTransaction()
                    .add(resId, navHostFragment, tag)
                    .commitNow()
            }
            // Every host now exists, so each one tries the launching intent. A host that accepts
            // it as a deep link selects its own tab unless that tab is already selected.
            if (navHostFragment.navController.handleDeepLink(intent) &&
                bottomNav.selectedItemId != navHostFragment.navController.graph.id
            ) {
                bottomNav.selectedItemId = navHostFragment.navController.graph.id
            }
        }
        // Gets the same refs and live controller as the selection listener, so back-stack changes
        // and tab clicks stay in step.
        fragmentManager.addOnBackStackChangedListener(
            BackStackChangeListener(
                isOnFirstFragment,
                fragmentManager,
                firstFragmentTag,
                bottomNav,
                focusNavGraphId,
                liveNavController
            )
        )
        val currentNavController = liveNavController.value
        // Taken now only if a host was attached above. Later controller changes arrive through the
        // observer registered below.
        if (currentNavController != null) {
            navController = currentNavController
        }
        val defaultDestination = ScopedCallback(this, 1)
        liveNavController.observe(this, defaultDestination)
        val badgeNav = binding.navView
        val badge = badgeNav.getOrCreateBadge(2131362494)
        badge.backgroundColor = ContextCompat.getColor(this, 2131100625)
        badge.badgeTextColor = ContextCompat.getColor(this, 2131100719)
        // Offsets of 6 and 4 density-independent pixels scale by the system density: at density
        // 2.0 they become 12 and 8 pixels.
        badge.verticalOffset = (6 * Resources.getSystem().displayMetrics.density).toInt()
        badge.horizontalOffset = (4 * Resources.getSystem().displayMetrics.density).toInt()
        // The badge starts hidden.
        badge.setVisible(false, false)
        // Re-selecting the current tab refreshes its current page (back to the top or the start
        // page).
        badgeNav.setOnNavigationItemReselectedListener {
            (findNavHostChildFragment(supportFragmentManager) as? Refreshable)?.refresh()
        }
        // Clears the bar's own insets listener; the root's padding set in onCreate already covers
        // the system bars.
        badgeNav.setOnApplyWindowInsetsListener(null)
    }

    /**
     * The showcase is visible only while shouldShowMoreMenuShowcaseBanner is true.
     */
    fun updateMoreMenuShowcase() {
        val shouldShow = sharedPreferences.shouldShowMoreMenuShowcaseBanner
        if (shouldShow) {
            val mainContent = binding.moreMenuShowcaseContainer
            mainContent.visibility = View.VISIBLE
            // A new dismiss listener is installed on each call that shows the showcase.
            val selection = DismissClickListener(this, mainContent)
            mainContent.setOnClickListener(selection)
        } else {
            val mainContent2 = binding.moreMenuShowcaseContainer
            mainContent2.visibility = View.GONE
        }
    }
}
